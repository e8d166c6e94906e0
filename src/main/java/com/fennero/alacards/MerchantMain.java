/*
 * Hosts a merchant screen as an ActivityGroup with five tabs, each an embedded activity started
 * from an Intent. onCreate copies the launching Intent's extras into fields, sizes the tab bar to
 * the screen width, then calls addTab for indexes 0 to 4. addTab forwards those fields to each tab
 * activity, so the fields must be filled before any tab is added. The shared SearchState singleton
 * decides which tab opens first and is cleared afterward. With a non-empty token, onCreate wires
 * the refresh button and registers EventBus listeners, which onDestroy removes; refreshCurrentTab
 * reloads whichever tab is showing.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.elmevel.intouch.alacards.image.ImageLoader;
import com.elmevel.intouch.alacards.data.SearchState;

import java.text.DateFormat;
import java.util.Date;
import java.util.Timer;

public class MerchantMain extends ActivityGroup
{
	
	/**
	 * Static, so every instance shares it and the most recently created screen's value wins;
	 * addTab and the token branch of onCreate both read it.
	 */
	private static String merchantId;
	/**
	 * Working values for the analytics events sent in addTab; label holds the user ID, or the
	 * Facebook ID when the user ID is null or empty.
	 */
	private String label, trackingId, profileName, fallbackName;
	private String new_action, exist_action, step, colorCard, imgAdsUrl, logoSmall, description, AdsLastUpdate, pendingValue, descShort;
	private boolean showDialog;
	private int usePoint;
	private String token,userId,fbId;
	private String merchantFbID,merchantFbUrl,CardImageSmall,LogoImage,TypeID,MemberID,MemberCode,CardName;
	private String Point,MemberName,LocationFileURL,mapPinURL,LastUpdate,merchantWebURL,merchantPhoneNo,merchantTwitterURL;
	private String cardExpire,cardSince,cardTextColor,merchantType,merchantEmail,HistoryBtnCaption,HistoryBtnUrl,pointDescription,BackgroundImage;
	
	/**
	 * Added for the three "Back" events in onCreate and removed in onDestroy; the same instance
	 * must be used for both so that removal matches.
	 */
	private EventCallback backListener;
	
	/**
	 * Shared by the four voucher events; kept in a field so onDestroy can remove exactly the
	 * object that onCreate added.
	 */
	private EventCallback voucherListener;
	
	
	/**
	 * Each callback is given this activity; only backListener and voucherListener are stored,
	 * because those are the ones passed to the EventBus.
	 */
	public MerchantMain() {
		new MerchantMainFinishCallback(this);
		backListener = new MerchantMainSelectTab0Callback(this);
		new MerchantMainRefreshButtonCallback(this);
		voucherListener = new MerchantMainSelectTab2Callback(this);
	}
	
	Timer refreshTimer = null;
	/**
	 * Attached to the refresh button only for merchants whose ID does not start with "9" and only
	 * when a token is present.
	 */
	View.OnClickListener refreshClickListener = new MerchantMainTimerClickListener(this);
	private Bundle extras;
	TabHost tabHost;

	// Asks the activity of the currently shown tab to reload its content
	static void refreshCurrentTab(MerchantMain main) {
		// The tab tag is the label given to addTab, such as "Offer", so the local activity manager
		// finds the embedded activity by that label.
		Activity activity = main.getLocalActivityManager().getActivity(main.tabHost.getCurrentTabTag());
		// Each cast must match the class that addTab registers at that index; reordering the
		// addTab calls breaks these casts. Index 4 (Wallet) has no case, so nothing is reloaded
		// there.
		switch(main.tabHost.getCurrentTab()) {
		case 0 :
			((MerchantTabCard) activity).refresh();
			break;
		case 1 :
			((MerchantTabRedeem) activity).refresh();
			break;
		case 2 :
			((MerchantTabVoucher) activity).refresh();
			break;
		case 3 :
			((MerchantTabMessages) activity).refresh();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removal runs even when onCreate skipped registration because the token was empty.
		EventBus.getInstance().removeListener("ViewRedeemedVoucher", voucherListener);
		EventBus.getInstance().removeListener("MerchantViewVoucher", voucherListener);
		EventBus.getInstance().removeListener("UseMerchantVoucher", voucherListener);
		EventBus.getInstance().removeListener("MerchantVoucherExp", voucherListener);
		
		EventBus.getInstance().removeListener("MerchantOfferBack", backListener);
		EventBus.getInstance().removeListener("MerchantVoucherBack", backListener);
		EventBus.getInstance().removeListener("MerchantMessageBack", backListener);
		
		View view = findViewById(R.id.merchant_main);
        android.support.v4.app.a.a(view);
		System.gc();
	}
	
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_main);
       
        // The launching Intent must carry extras; if getExtras returns null, the next line throws
        // a NullPointerException.
        extras = getIntent().getExtras();
        
        token = extras.getString("token");
       	userId = extras.getString("user_id");
       	fbId = extras.getString("fb_id");
        
       	merchantFbID 		= extras.getString("merchantFbID");
        merchantFbUrl		= extras.getString("merchantFbUrl");
        BackgroundImage		= extras.getString("BackgroundImage");
        CardImageSmall 		= extras.getString("CardImageSmall");
        LogoImage 			= extras.getString("LogoImage");  
        merchantId 			= extras.getString("ID");
        TypeID 				= extras.getString("TypeID");
        MemberID 			= extras.getString("MemberID");
        MemberCode 			= extras.getString("MemberCode");
        CardName 			= extras.getString("CardName");  
        Point 				= extras.getString("Point");
        MemberName 			= extras.getString("MemberName");
        LocationFileURL 	= extras.getString("LocationFileURL");
        mapPinURL 			= extras.getString("mapPinURL");
        pointDescription 	= extras.getString("pointDescription");
        LastUpdate 			= extras.getString("LastUpdate");
        merchantWebURL 		= extras.getString("merchantWebURL");
        merchantPhoneNo 	= extras.getString("merchantPhoneNo");
        merchantTwitterURL 	= extras.getString("merchantTwitterURL");
        cardExpire 			= extras.getString("cardExpire");
        cardSince 			= extras.getString("cardSince");
        cardTextColor 		= extras.getString("cardTextColor");        
        merchantType 		= extras.getString("merchantType");        
        merchantEmail 		= extras.getString("merchantEmail");        
        new_action 			= extras.getString("new_action");
        exist_action 		= extras.getString("exist_action");
        step 				= extras.getString("step");
        colorCard 			= extras.getString("colorCard");
        // getInt returns 0 when the key is absent, and getBoolean below returns false.
        usePoint 			= extras.getInt("usePoint");
        
        imgAdsUrl 			= extras.getString("imgAdsUrl");
        logoSmall 			= extras.getString("logoSmall");
        description 		= extras.getString("description");
        descShort 			= extras.getString("descShort");
        showDialog 			= extras.getBoolean("ShowDialog");
        HistoryBtnCaption 	= extras.getString("HistoryBtnCaption");
        HistoryBtnUrl 		= extras.getString("HistoryBtnUrl");
        AdsLastUpdate 		= extras.getString("AdsLastUpdate");
        
        pendingValue		= SearchState.getInstance().getQuery();
        
        tabHost =(TabHost)findViewById(android.R.id.tabhost);
        // Must run before addTab, because tabs whose content is an Intent need the local activity
        // manager.
        tabHost.setup(getLocalActivityManager());	    	    	    
	      
	    //Resize Tab
    	float scale;
    	DisplayMetrics metrics = getResources().getDisplayMetrics();
	    // Width in dp: for example, 720 px at density 2.0 gives 360 dp.
	    float dpWidth = metrics.widthPixels / metrics.density;

	    int tabHeight;
	    TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
	    
	    int baseHeight = 77;
	    // Tabs are sized against a 320 dp base width, so 360 dp gives a scale of 1.125.
	    scale = dpWidth/320;
	    
	    // With density 2.0 the 77 dp base is 154 px, which is also the minimum; scaling by 1.125
	    // gives 173 px after truncation.
	    tabHeight = (int) (baseHeight*metrics.density);
	    int minTabHeight = tabHeight;
	    tabHeight = (int) (tabHeight * scale);
	    
	    // On screens of 320 dp or narrower, or whenever scaling would shrink the tab, the height
	    // stays at the unscaled minimum.
	    if (tabHeight < minTabHeight || dpWidth <= 320){
	    	tabHeight = minTabHeight;
	    }
	    tabWidget.getLayoutParams().height = tabHeight;
	    
	    // The call order fixes the tab indexes that refreshCurrentTab, setCurrentTab and
	    // getChildTabViewAt rely on: 0 Card, 1 Offer, 2 Stores, 3 Messages, 4 Wallet.
	    addTab("View Card",0);
	    addTab("Offer",1);
	    addTab("Stores",2);
	    addTab("Messages",3);
	    addTab("Wallet",4);
	    
	    // getCategoryId must not be null here. Category "0", with an equal subcategory and a
	    // non-empty pending query, opens the Offer tab; both IDs are then set to "-1".
	    if (SearchState.getInstance().getCategoryId().equals("0")
	    		&& SearchState.getInstance().getCategoryId().equals(
	    				SearchState.getInstance().getSubcategoryId()
	    														) ) {
	    	if (pendingValue != null && !pendingValue.equals("")) {
		    	tabHost.setCurrentTab(1);
		    	SearchState.getInstance().setCategoryId("-1");
	    		SearchState.getInstance().setSubcategoryId("-1");
	    	}
	    }
	    else if (SearchState.getInstance().getCategoryId().equals("1")
	    		&& SearchState.getInstance().getCategoryId().equals(
	    				SearchState.getInstance().getSubcategoryId()
	    														) ) {
	    	if (pendingValue != null && !pendingValue.equals("")) {
	        	tabHost.setCurrentTab(3);
	        	SearchState.getInstance().setCategoryId("-1");
	        	SearchState.getInstance().setSubcategoryId("-1");
	    	}
	    }
	    else if (SearchState.getInstance().getCategoryId().equals("3")
	    		&& SearchState.getInstance().getCategoryId().equals(
	    				SearchState.getInstance().getSubcategoryId()
	    														) ) {
    		
    		Intent popUpIntent = new Intent(this, PopUpActivity.class);
    		popUpIntent.putExtra("text_display", "New Offer For Today");
    		
    		startActivity(popUpIntent);
	    }
	    // The query and category are cleared on every path, so the tab choice above applies only
	    // once; the subcategory is left as it is.
	    SearchState.getInstance().setQuery("");
	    SearchState.getInstance().setCategoryId("");
	    
		ImageLoader imageLoader=new ImageLoader(this);
		ImageView loader = (ImageView) findViewById(R.id.ivTitle);
		imageLoader.displayImage(logoSmall, loader);
		
		// token must not be null. An empty token means offline mode: refresh is hidden, the
		// offline button is shown, and no listeners are registered.
		if(token.length() == 0) {
			ImageButton refresh = (ImageButton) findViewById(R.id.btnRefresh);
			refresh.setVisibility(View.INVISIBLE);
			ImageButton offline = (ImageButton) findViewById(R.id.btnOffline);
			offline.setVisibility(View.VISIBLE);
		}
		else {
			// ID "9999" is checked first because it also starts with "9". It disables refresh and
			// tabs 1 to 4, leaving only the Card tab usable.
			if(merchantId.equals("9999")){
				ImageButton refresh = (ImageButton) findViewById(R.id.btnRefresh);
				refresh.setEnabled(false);
				tabHost.getTabWidget().getChildTabViewAt(3).setEnabled(false);	// Message
				tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(false);	// Offer
				tabHost.getTabWidget().getChildTabViewAt(4).setEnabled(false);	// Wallet
				tabHost.getTabWidget().getChildTabViewAt(2).setEnabled(false);	// Store
			}
			else if(merchantId.toString().substring(0,1).equals("9")) {
				ImageButton refresh = (ImageButton) findViewById(R.id.btnRefresh);
				refresh.setEnabled(false);
			}
			else {
				ImageButton refresh = (ImageButton) findViewById(R.id.btnRefresh);
				refresh.setOnClickListener(refreshClickListener);
			}
			
			// Setting a listener on the Wallet indicator replaces the handler TabWidget installed
			// on it, so what happens on a Wallet tap depends on MerchantMainBlankClickListener.
			tabHost.getTabWidget().getChildAt(4).setOnClickListener(new MerchantMainBlankClickListener(this));
			
			EventBus.getInstance().addListener("ViewRedeemedVoucher", voucherListener);
			EventBus.getInstance().addListener("MerchantViewVoucher", voucherListener);
			EventBus.getInstance().addListener("UseMerchantVoucher", voucherListener);
			EventBus.getInstance().addListener("MerchantVoucherExp", voucherListener);
			
			EventBus.getInstance().addListener("MerchantOfferBack", backListener);
			EventBus.getInstance().addListener("MerchantVoucherBack", backListener);
			EventBus.getInstance().addListener("MerchantMessageBack", backListener);
		}
        
    }
    
    /**
     * drawableId is the tab index, and it picks both the tab activity and the icon. labelId
     * becomes the tab tag. Indexes 0, 1 and 3 also send an analytics event before the tab is
     * built.
     */
    private void addTab(String labelId, int drawableId) {
    	
    	Intent intent = null;
    	
		switch(drawableId) {
		case 0 : 
			// Each event carries the tab category, the merchant ID as action and a "date time -
			// user" label, for example "<date time> - 123" when the user ID is 123.
			EasyTracker.getInstance(this).activityStart(this);
			profileName=AppPrefs.getUserId(this); 
			fallbackName=AppPrefs.getFbId(this);
			if(profileName!=null && !profileName.equals(""))
				{label=profileName;}
			else
				{label=fallbackName;}
			trackingId = merchantId;
			String dateTime = DateFormat.getDateTimeInstance().format(new Date());
	    	EasyTracker.getInstance(this).send(MapBuilder.createEvent("Card",trackingId,""+dateTime+" - "+label,new Long(1)).build());
	    	// Sends queued hits immediately rather than waiting for the tracker's next dispatch.
	    	EasyTracker.getInstance(this).dispatchLocalHits();
			// Card
			intent = new Intent(MerchantMain.this, MerchantTabCard.class);
			break;
		case 1 :
			EasyTracker.getInstance(this).activityStart(this);
			profileName=AppPrefs.getUserId(this); 
			fallbackName=AppPrefs.getFbId(this);
			if(profileName!=null && !profileName.equals(""))
				{label=profileName;}
			else
				{label=fallbackName;}
			trackingId = merchantId;
			String dateTime2 = DateFormat.getDateTimeInstance().format(new Date());
	    	EasyTracker.getInstance(this).send(MapBuilder.createEvent("Offer",trackingId,""+dateTime2+" - "+label,new Long(1)).build());
	    	EasyTracker.getInstance(this).dispatchLocalHits();
			// Offer
			intent = new Intent(MerchantMain.this, MerchantTabRedeem.class);
			break;
		// Stores and Wallet send no analytics event.
		case 2 :
			// Voucher
			intent = new Intent(MerchantMain.this, MerchantTabVoucher.class);
			break;
		case 3 :
			EasyTracker.getInstance(this).activityStart(this);
			profileName=AppPrefs.getUserId(this); 
			fallbackName=AppPrefs.getFbId(this);
			if(profileName!=null && !profileName.equals(""))
				{label=profileName;}
			else
				{label=fallbackName;}
			trackingId = merchantId;
			String dateTime4 = DateFormat.getDateTimeInstance().format(new Date());
	    	EasyTracker.getInstance(this).send(MapBuilder.createEvent("Message",trackingId,""+dateTime4+" - "+label,new Long(1)).build());
	    	EasyTracker.getInstance(this).dispatchLocalHits();
			// Messages
			intent = new Intent(MerchantMain.this, MerchantTabMessages.class);
			break;
		case 4 :
			// My Wallet
			intent = new Intent(MerchantMain.this, MerchantTabRedeem.class);			
			break;
		}

		// intent is null only for an index outside 0 to 4, and then no tab is added.
		if (intent != null) {
			
			// Several keys differ from the ones read in onCreate, such as "merchantFbID" read and
			// "MerchantFbID" written, so the tab activities must read these exact names.
			intent.putExtra("token", token);
            intent.putExtra("user_id", userId);
            intent.putExtra("fb_id", fbId);
            intent.putExtra("MerchantFbID", merchantFbID);
            intent.putExtra("MerchantFbUrl", merchantFbUrl);
            intent.putExtra("BackgroundImage", BackgroundImage);
            intent.putExtra("CardImageSmall", CardImageSmall);
            intent.putExtra("LogoImage", LogoImage);
            intent.putExtra("ID", merchantId);
            intent.putExtra("TypeID", TypeID);
            intent.putExtra("MemberID", MemberID);
            intent.putExtra("MemberCode", MemberCode);
            intent.putExtra("CardName", CardName);
            intent.putExtra("Point", Point);
            intent.putExtra("MemberName", MemberName);
            intent.putExtra("LocationFileURL", LocationFileURL);
            intent.putExtra("mapPinURL", mapPinURL);
            intent.putExtra("pointDescription", pointDescription);
            intent.putExtra("LastUpdate", LastUpdate);
            intent.putExtra("MerchantWebURL", merchantWebURL);
            intent.putExtra("MerchantPhoneNo", merchantPhoneNo);
            intent.putExtra("MerchantTwitterURL", merchantTwitterURL);
            intent.putExtra("cardExpire", cardExpire);
            intent.putExtra("cardSince", cardSince);
            intent.putExtra("cardTextColor", cardTextColor);
            intent.putExtra("merchantEmail", merchantEmail);
            intent.putExtra("merchantType", merchantType);
            intent.putExtra("new_action", new_action);
            intent.putExtra("exist_action", exist_action);
            intent.putExtra("step", step);
            intent.putExtra("colorCard", colorCard);
            intent.putExtra("usePoint", usePoint);
            intent.putExtra("imgAdsUrl", imgAdsUrl);
            intent.putExtra("description", description);
            intent.putExtra("descShort", descShort);
            intent.putExtra("ShowDialog", showDialog);
            intent.putExtra("HistoryBtnCaption", HistoryBtnCaption);
            intent.putExtra("HistoryBtnUrl", HistoryBtnUrl);
            intent.putExtra("AdsLastUpdate", AdsLastUpdate);
            intent.putExtra("28", pendingValue);
	    	
			// Inflated without a parent because TabHost attaches the view itself as the tab
			// indicator.
			View tabView = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tabs_bg, null);
			View imgView = tabView.findViewById(R.id.img);
			// Merchant "9999" gets a different icon set for tabs 1 to 4, the same tabs that
			// onCreate disables for it; tab 0 uses the same icon in both sets.
			if(merchantId.equals("9999")){
				switch(drawableId) {
				case 0 :
					((ImageView)imgView).setImageResource(R.drawable.merchant_tab_card);
					break;
				case 1 :
					((ImageView)imgView).setImageResource(R.drawable.ico_footer_offer_touch);
					break;
				case 2 :
					((ImageView)imgView).setImageResource(R.drawable.ico_footer_vouchers_touch);
					break;
				case 3 :
					((ImageView)imgView).setImageResource(R.drawable.ico_footer_message_touch);
					break;
				case 4 :
					((ImageView)imgView).setImageResource(R.drawable.ico_footer_my_wallet_touch);
					break;
				}
			}
			else{
				switch(drawableId) {
				case 0 :
					((ImageView)imgView).setImageResource(R.drawable.merchant_tab_card);
					break;
				case 1 :
					((ImageView)imgView).setImageResource(R.drawable.merchant_tab_offer);
					break;
				case 2 :
					((ImageView)imgView).setImageResource(R.drawable.tab_voucher_selector);
					break;
				case 3 :
					((ImageView)imgView).setImageResource(R.drawable.merchant_tab_messages);
					break;
				case 4 :
					((ImageView)imgView).setImageResource(R.drawable.tab_wallet_selector);
					break;
				}
			}
			// The tag set here is what refreshCurrentTab passes to getActivity, and the intent is
			// started only when the tab is first shown.
			TabHost.TabSpec spec = tabHost.newTabSpec(labelId).setIndicator(tabView).setContent(intent);

			tabHost.addTab(spec);
		}
	}
	
}
