/*
 * Builds the settings screen. onCreate gives each settings button its own click listener, scales
 * most button margins to the screen width and fills two hidden device-id labels. onClick opens a
 * context menu for a view; onCreateContextMenu fills it from the menu resource with the saved
 * language checked. onContextItemSelected saves the chosen language, switches the locale and asks
 * the parent wardUPMain to rebuild its tabs and show the settings tab. Dialog ids 0 to 2 are the
 * progress dialogs for logging out, retrieving information and sending feedback.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.Locale;

public class TabSettingsActivity extends TabActivity implements OnClickListener{
	   
    /**
     * Opened in onCreate on the private "alacards" preferences file.
     */
    SharedPreferences preferences;
    Dialog feedbackDialog;
    int feedbackRating;
    String feedbackText;

	/**
	 * Each listener is created once per activity instance with this activity passed in, and is
	 * attached to its button in onCreate.
	 */
	private final OnClickListener languageListener = new ContextMenuListener(this);
	private final OnClickListener logoutListener = new LogoutClickListener(this);
	private final OnClickListener tutorialListener = new TutorialClickListener(this);
	private final OnClickListener editInfoListener = new UserInfoClickListener(this);
	// Sharing the app opens its Facebook page.
	private final OnClickListener shareListener = new FacebookClickListener(this);
	private final OnClickListener deleteCardListener = new DeleteCardClickListener(this);
	private final OnClickListener aboutUsListener = new AboutClickListener(this);
	private final OnClickListener sortCardListener = new SortCardClickListener(this);
	private final OnClickListener feedbackListener = new FeedbackDialogListener(this);
	
	@Override
    public void onBackPressed () {
	    // Back becomes the BackToWallet event and super is not called, so this tab is not
	    // finished.
	    EventBus.getInstance().dispatch("BackToWallet", ""); 
	}
	
	@Override
	public void onClick(View view) {
		 // registerForContextMenu only sets this activity as the view's menu creator, so repeating
		 // it on every click just sets the same listener again; openContextMenu then shows the
		 // menu without a long press.
		 registerForContextMenu(view);
		 openContextMenu(view);
		 
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
        // Bahasa saves "ID" and switches to language code id, and English saves "EN" and
        // Locale.ENGLISH; any other item changes neither.
        if (item.getItemId() == R.id.Bahasa) {
        	AppPrefs.saveLanguage(this, "ID");
        	
        	// The current configuration is copied and the copy is edited, so the new locale takes
        	// effect only through updateConfiguration, which also passes the current display
        	// metrics.
        	Configuration conf = new Configuration(getResources().getConfiguration());
    	    conf.locale = new Locale("id","INDONESIAN");
    	    getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
    	    ((wardUPMain) getParent()).setupTabs();
    	    
        } else if (item.getItemId() == R.id.English) {
        	AppPrefs.saveLanguage(this, "EN");
        	
            Configuration conf = new Configuration(getResources().getConfiguration());
    	    conf.locale = Locale.ENGLISH;
    	    getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
    	    ((wardUPMain) getParent()).setupTabs();

        } 
        ((wardUPMain) getParent()).showSettingsTab(4);
        // Runs after showSettingsTab(4), which is called for every selected item, whether or not
        // it matched a language.
        return super.onContextItemSelected(item);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	  	setContentView(R.layout.tab_settings);

  		preferences = getSharedPreferences("alacards", MODE_PRIVATE);
		

  		AppPrefs.getToken(this);
		
  	    ImageButton btnLogout = (ImageButton)findViewById(R.id.btnLogout); 
		btnLogout.setOnClickListener(logoutListener);
		
	    ImageButton btnTutorial = (ImageButton)findViewById(R.id.btnTutorial); 
		btnTutorial.setOnClickListener(tutorialListener);
		
	    ImageButton btnEditInfo = (ImageButton)findViewById(R.id.btnEditInfo); 
		btnEditInfo.setOnClickListener(editInfoListener);
			
	    ImageButton btnShare = (ImageButton)findViewById(R.id.btnShare); 
		btnShare.setOnClickListener(shareListener);
		// The language button is looked up only as a View, so it need not be an ImageButton, and
		// its margins are not rescaled below.
		findViewById(R.id.btnLanguage).setOnClickListener(languageListener);
		
	    ImageButton btnFeedback = (ImageButton)findViewById(R.id.btnFeedback); 
		btnFeedback.setOnClickListener(feedbackListener);

	    ImageButton btnDeleteCard = (ImageButton)findViewById(R.id.btnDeleteCard); 
		btnDeleteCard.setOnClickListener(deleteCardListener);
	    
	    ImageButton btnAboutUs = (ImageButton)findViewById(R.id.btnAboutUs); 
		btnAboutUs.setOnClickListener(aboutUsListener);
		
	    ImageButton btnSortCard = (ImageButton)findViewById(R.id.btnSortCard); 
		btnSortCard.setOnClickListener(sortCardListener);
		
	    Resources resources = getResources();
	   	DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Converts dp to pixels with truncation; at density 2.0 this gives 10 and 30.
	    int marginPx = (int)(5 * metrics.density);
	    int leftMarginPx = (int)(15 * metrics.density);
	    int standardWidth = 320;	
	    // widthPixels/density is float division, giving the screen width in dp, which is then
	    // divided by 320; for example, 720 px at density 2.0 is 360 dp and a factor of 1.125.
	    float widthMod = (metrics.widthPixels/metrics.density)/standardWidth;
	    // These casts require each button's parent to be a RelativeLayout; otherwise a
	    // ClassCastException is thrown.
	    LayoutParams logoutParams = (LayoutParams) btnLogout.getLayoutParams();
	    LayoutParams tutorialParams = (LayoutParams) btnTutorial.getLayoutParams();
	    LayoutParams editInfoParams = (LayoutParams) btnEditInfo.getLayoutParams();
	    LayoutParams shareParams = (LayoutParams) btnShare.getLayoutParams();
	    LayoutParams deleteCardParams = (LayoutParams) btnDeleteCard.getLayoutParams();
	    LayoutParams aboutUsParams = (LayoutParams) btnAboutUs.getLayoutParams();
	    LayoutParams sortCardParams = (LayoutParams) btnSortCard.getLayoutParams();
	    LayoutParams feedbackParams = (LayoutParams) btnFeedback.getLayoutParams();
	    // The params objects are edited in place with no setLayoutParams call. With the example
	    // above, each button gets left 33, top 11, right 11 and bottom 0 px, because the int casts
	    // drop the fractions of 33.75 and 11.25.
	    logoutParams.setMargins((int)(leftMarginPx*widthMod), (int)(marginPx*widthMod), (int)(marginPx*widthMod), 0);
	    tutorialParams.setMargins((int)(leftMarginPx*widthMod), (int)(marginPx*widthMod), (int)(marginPx*widthMod), 0);
	    editInfoParams.setMargins((int)(leftMarginPx*widthMod), (int)(marginPx*widthMod), (int)(marginPx*widthMod), 0);
	    shareParams.setMargins((int)(leftMarginPx*widthMod), (int)(marginPx*widthMod), (int)(marginPx*widthMod), 0);
	    deleteCardParams.setMargins((int)(leftMarginPx*widthMod), (int)(marginPx*widthMod), (int)(marginPx*widthMod), 0);
	    aboutUsParams.setMargins((int)(leftMarginPx*widthMod), (int)(marginPx*widthMod), (int)(marginPx*widthMod), 0);
	    sortCardParams.setMargins((int)(leftMarginPx*widthMod), (int)(marginPx*widthMod), (int)(marginPx*widthMod), 0);
	    feedbackParams.setMargins((int)(leftMarginPx*widthMod), (int)(marginPx*widthMod), (int)(marginPx*widthMod), 0);
	    
	    // Get the IMEI, International Mobile Equipment Identity
	    TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
	    // Both reads need the READ_PHONE_STATE permission and may return null, which the
	    // concatenation below shows as the text "null".
	    String imsi = telephonyManager.getSubscriberId();   //IMSI  	
	    String imei = telephonyManager.getDeviceId();  //IMEI
	    TextView txtImei = (TextView) findViewById(R.id.txtIMEI);
	    txtImei.setText("IMEI:"+imei);
	    // The labels are filled but set to GONE, so they take no space in the layout.
	    txtImei.setVisibility(TextView.GONE);
	    
	    TextView txtImsi = (TextView) findViewById(R.id.txtIMSI);
	    txtImsi.setText("IMSI:"+imsi);
	    txtImsi.setVisibility(TextView.GONE);
	}
	
	
	
	
@Override
	
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenuInfo menuInfo) {
     super.onCreateContextMenu(menu, v, menuInfo);
     MenuInflater inflater = getMenuInflater();
     // The menu is inflated again each time it opens, so the checked item reflects the language
     // saved at that moment.
     inflater.inflate(R.menu.menu, menu);
     // The comparison ignores case; a saved value other than EN or ID leaves both items unchecked.
     if (AppPrefs.getLanguage(this).equalsIgnoreCase("EN")){
    	 menu.findItem(R.id.English).setChecked(true);
     }
     else if (AppPrefs.getLanguage(this).equalsIgnoreCase("ID")){
    	 menu.findItem(R.id.Bahasa).setChecked(true);
     }
}

@Override
protected Dialog onCreateDialog(int id) {
    // Dialogs 0, 1 and 2 differ only in their message text, and each is scaled by the p_dialog
    // float in the same way.
    if (id == 0) {
    	
    	SpannableString ss=new SpannableString(getString(R.string.loging_out));
    	TypedValue outValue = new TypedValue();
    	getResources().getValue(R.dimen.p_dialog, outValue, true);
    	float textScale = outValue.getFloat();
    	ss.setSpan(new RelativeSizeSpan(textScale), 0, ss.length(), 0);
    	
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(ss);
        return dialog;
     
    }
    else if (id == 1) {
    	
    	SpannableString ss=new SpannableString(getString(R.string.retreiving_information));
    	TypedValue outValue = new TypedValue();
    	getResources().getValue(R.dimen.p_dialog, outValue, true);
    	float textScale = outValue.getFloat();
    	ss.setSpan(new RelativeSizeSpan(textScale), 0, ss.length(), 0);
    	
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(ss);
        return dialog;
    }
    
    else if (id == 2) {
    	
    	SpannableString ss=new SpannableString(getString(R.string.sending_feedback));
    	TypedValue outValue = new TypedValue();
    	getResources().getValue(R.dimen.p_dialog, outValue, true);
    	float textScale = outValue.getFloat();
    	ss.setSpan(new RelativeSizeSpan(textScale), 0, ss.length(), 0);
    	
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(ss);
        return dialog;
    }
    
    // Any other id goes to the platform default.
    return super.onCreateDialog(id);
}
	
	
	
@Override
protected void onDestroy() {
	super.onDestroy();

	android.support.v4.app.a.a(findViewById(R.id.tab_setting));
	System.gc();
}

    @Override
    protected void onResume(){
    	super.onResume();
    	// Both events are sent in this order on every resume, not only after onCreate.
    	EventBus.getInstance().dispatch("TabChange", 4);
    	EventBus.getInstance().dispatch("Refresh Disable", "");
    }
    
}
