/*
 * Lists the redeemable offers for a merchant card under a header with the card image, colour and
 * current point balance. onCreate reads the intent extras and picks the user identity. It starts
 * ClaimService, sizes the header to the screen width, registers the NotifyData callback, and loads
 * offers unless the merchant is offline. loadRedeem shows the MANUALREFRESH progress dialog, sets
 * the empty-view text and starts a RedeemLoadTask whose reference onDestroy cancels. onResume
 * refreshes the balance text and registers the RedeemVoucherFailed callback; onDestroy removes
 * both callbacks.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.misc.AspectRatioImageView6;
import com.elmevel.intouch.alacards.image.ImageLoader;
import com.elmevel.intouch.alacards.data.BalanceState;

import java.text.DecimalFormat;

public class MerchantTabRedeem extends TabActivity {
	private Bundle extras;
	String backgroundImage;
	String token, merchantId, memberId, memberCode;
	String cardName;
	int usePoint;
	ListView redeemList;
	TextView emptyView;
	RedeemListAdapter redeemAdapter;
	String merchantTitle;
	String adsLastUpdate;
	String cardColor;
	DecimalFormat pointFormat = new DecimalFormat("#,###");
	/**
	 * Built when the field is initialised; notifyReceiver is built in the constructor. Both exist
	 * before onCreate registers anything.
	 */
	private EventCallback redeemFailedReceiver = new RedeemFinishCallback(this);
	private EventCallback notifyReceiver;

    private RedeemLoadTask loadTask;
    
    String userId, fbId, userIdentity;
    
    String redemCode, merchantIdCopy;

	public MerchantTabRedeem() {
		notifyReceiver = new RedeemRefreshCallback(this);
	}

	// Shows a warning when the "Don't keep activities" developer option is on
	static void warnIfAlwaysFinishActivities(MerchantTabRedeem redeem) {
		// A missing setting reads as 0, so only a stored value of exactly 1 opens the warning
		// screen.
		if (Settings.System.getInt(redeem.getApplicationContext().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
			redeem.startActivity(new Intent(redeem, PopUpSettingWarning.class));
		}
	}
    
	public final void loadRedeem() {
			// The dialog is shown before the task starts, so it is already visible while loading.
			// showDialog builds it through onCreateDialog the first time and reuses it on later
			// calls.
			showDialog(MANUALREFRESH);
			// With no rows yet, the empty view asks the user to wait. With rows already there, it
			// is cleared so the old list stays visible without a placeholder.
			if(redeemAdapter.isEmpty()){
				emptyView.setText(R.string.please_wait);
			} else {
				emptyView.setText("");
			}
			// Kept in a field so onDestroy can cancel a load that is still running.
			loadTask = new RedeemLoadTask(this, (byte) 0);
			loadTask.execute("");
	}
	
	/**
	 * The refresh button of MerchantMain reloads the offers.
	 */
	@Override
	void refresh() {
		loadRedeem();
	}
	
	@Override
	public void onBackPressed() {
		// The activity does not finish itself; back is sent out as MerchantOfferBack with argument
		// 0.
		EventBus.getInstance().dispatch("MerchantOfferBack", 0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_tab_redeem);
		extras = getIntent().getExtras();
		token = extras.getString("token");
		backgroundImage = extras.getString("BackgroundImage");
		merchantId = extras.getString("ID");
		memberId = extras.getString("MemberID");
		memberCode = extras.getString("MemberCode"); 
		cardName =  extras.getString("CardName"); 
		cardColor = extras.getString("colorCard");
		usePoint = extras.getInt("usePoint");
		adsLastUpdate = extras.getString("AdsLastUpdate"); 
		
		userId = AppPrefs.getUserId(this);
		fbId = AppPrefs.getFbId(this);
		// userIdentity falls back to the second id when the user id is empty or null.
		if("".equals(userId) || userId == null) {
			userIdentity = fbId;
		} else {
			userIdentity = userId;
		}
		
		// Holds the same ID string as merchantId.
		merchantIdCopy = merchantId;
		
		// Runs on every onCreate and passes the stored token under "warduptoken". startService on
		// a running service delivers another start command; it does not create a second instance.
		Intent svc = new Intent(this, ClaimService.class);
		svc.putExtra("warduptoken", AppPrefs.getToken(MerchantTabRedeem.this));
    	startService(svc);
		 
		redeemList = (ListView) findViewById(R.id.listRedeem);
		redeemAdapter = new RedeemListAdapter(this, this);
		redeemList.setAdapter(redeemAdapter);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		// Summary layout
        RelativeLayout layoutSummary = (RelativeLayout) findViewById(R.id.rlSummary);
        int deY = (int)(7 * metrics.density);
        // Example: 1080px at density 3 is 360dp, giving scale 1.125; 7dp (21px) becomes 23px of
        // padding.
        float scaleDensity = (metrics.widthPixels/metrics.density)/320F;
    	int sy = (int)(deY * scaleDensity);
    	layoutSummary.getLayoutParams();
    	layoutSummary.setPadding(0, sy, 0, sy);
		
		// Image
    	AspectRatioImageView6 imgCard = (AspectRatioImageView6) findViewById(R.id.imgCardSmall);
        int defMargin = (int)(5 * metrics.density);
        float sPxMargin = defMargin * scaleDensity;
        LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) imgCard.getLayoutParams();
        paramsImg.setMargins(0, (int)sPxMargin, 0, (int)sPxMargin);
         imgCard.setPadding((int)sPxMargin, 0, 0, 0);
        
        RelativeLayout container = (RelativeLayout) findViewById(R.id.txtContainer);
        LinearLayout.LayoutParams paramsContainer = (LinearLayout.LayoutParams) container.getLayoutParams();
         paramsContainer.setMargins((int)sPxMargin, (int)sPxMargin, (int)sPxMargin, (int)sPxMargin);
         container.setPadding((int)sPxMargin, 0, 0, 0);
        
        TextView currentPoint = (TextView) findViewById(R.id.txtCurrentPoint);
		
		ImageLoader imageLoader = new ImageLoader(this);
		ImageView imgCardSmall = (ImageView)findViewById(R.id.imgCardSmall);
        imageLoader.displayImage(backgroundImage, imgCardSmall);
        
        findViewById(R.id.txtContainer).setBackgroundColor(Color.parseColor("#" + cardColor));
        
        EventBus.getInstance().addListener("NotifyData", notifyReceiver);
		
		emptyView = (TextView) findViewById(android.R.id.empty);
		// Merchant IDs starting with 9 are offline merchants
	    if(merchantId.substring(0, 1).equals("9")) {
	    	emptyView.setText(R.string.offline_merchant);
	    	currentPoint.setText("-");
	    } else {
			loadRedeem(); 
	    }
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;		 
	    SpannableString msg;
	    switch(id) {
	    // The only id built here is the shared constant; other ids go to the superclass.
	    case MANUALREFRESH:
	      msg = new SpannableString(getString(R.string.refreshing_redemption));
	      TypedValue outValue = new TypedValue();
		    getResources().getValue(R.dimen.p_dialog, outValue, true);
		    float textSize = outValue.getFloat();
		    msg.setSpan(new RelativeSizeSpan(textSize), 0, msg.length(), 0);
	      dialog = new ProgressDialog(this);
	      
	      ((ProgressDialog) dialog).setMessage(msg);
	      break;
	    default:
	      dialog = super.onCreateDialog(id);
	    }
	    return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    // cancel(true) allows the running load to be interrupted.
	    if((loadTask != null) && (!loadTask.isCancelled()))
	    	loadTask.cancel(true);
	    // Both callbacks are removed here. The failure callback is added in onResume, so it stays
	    // registered while the activity is paused.
	    EventBus.getInstance().removeListener("RedeemVoucherFailed", redeemFailedReceiver);
	    EventBus.getInstance().removeListener("NotifyData", notifyReceiver);
	    android.support.v4.app.a.a(findViewById(R.id.merchant_tab_redeem));
	    System.gc();
	}
	    
	@Override
	protected void onResume() {
		super.onResume();
		// Same rule as the points tab: 0 shows "N/A". Otherwise the integer part of the balance is
		// shown with grouping, for example "2500.0" becomes "2,500".
		if(usePoint == 0) {
			((TextView) findViewById(R.id.txtCurrentPoint)).setText("N/A");
		} else {
			String currBalance = BalanceState.getInstance().getCurrentBalance().split("\\.")[0];
			((TextView) findViewById(R.id.txtCurrentPoint)).setText(pointFormat.format(Double.valueOf(currBalance)));
		}
		
		EventBus.getInstance().addListener("RedeemVoucherFailed", redeemFailedReceiver);
	}

	/**
	 * The single dialog id shared by loadRedeem, onCreateDialog and RedeemMessageHandler.
	 */
	static final int MANUALREFRESH = 30;
}
