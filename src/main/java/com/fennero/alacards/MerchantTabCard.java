/*
 * Shows one merchant loyalty card tab. onCreate reads the card's fields from the launching
 * intent's extras, scales margins to the screen width, and picks which of the activate, barcode,
 * point and history controls apply. It then styles the card with the given hex colors and wires
 * click listeners that each receive this activity. Every reload goes through activateCard, which
 * runs CardLoadTask; refresh, onResume's BalanceState flags and the activation result of request
 * 28 all lead there. The card-added listener is registered on EventBus in onCreate and removed in
 * onDestroy, and point labels are formatted with pointFormat.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONObject;

import com.elmevel.intouch.alacards.image.ImageLoader;
import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.CardDetails;
import com.elmevel.intouch.alacards.misc.VoucherDatabase;

public class MerchantTabCard extends TabActivity  {

	private Bundle extras;
	/**
	 * Copied from the launching intent's extras in onCreate and handed on through this activity to
	 * the listener and task classes; cardTextColor and colorCard hold hex digits without the
	 * leading '#'.
	 */
	String token, userId, fbId, merchantId, merchantFbId, merchantFbUrl, backgroundImage, cardImageSmall, logoImage, 
	typeId, memberId, memberCode, cardName, memberName, locationFileUrl, mapPinUrl, 
	merchantWebUrl, merchantPhoneNo, merchantEmail, merchantTwitterUrl, cardExpire, point, cardTextColor, colorCard, merchantType,newAction, existAction, cardSince;
	/**
	 * Zero shows the history row instead of the point row; any other value shows the point label.
	 */
	int usePoint;
	
	String imgAdsUrl, description, descShort, historyBtnCaption, historyBtnUrl, adsFileName;
	/**
	 * Read from the ShowDialog extra; when true, onCreate may show the profile prompt.
	 */
	private boolean showDialog;
	private String sessionFbId,sessionUserId;
	/**
	 * userIdentity is the session user id, or the session fb id when that is null or empty; cardId
	 * is always set to merchantId.
	 */
	String userIdentity,cardId;
	ImageLoader imageLoader2;
	CardDetails cardStore;
	JSONObject[] jsonItems;
	/**
	 * dialogMessage becomes the text of the retry dialog when request 28 returns OK with
	 * formRequestCount unequal to pendingAction.
	 */
	String resultMessage, dialogMessage;
	
	/**
	 * Kept in a field so that onDestroy removes the same instance that onCreate registered under
	 * "ViewAddedCard".
	 */
	private EventCallback cardAddedListener = new MerchantTabCardFinishCallback(this);
	/**
	 * pendingAction is compared with formRequestCount when request 28 returns OK: equal counts
	 * report the card as added, and any other value opens the retry dialog.
	 */
	int pendingAction, counter;
	
	/**
	 * Reloads the card by running CardLoadTask, built with this activity and (byte) 0, with a
	 * single empty string argument.
	 */
	public final void activateCard() {
		CardLoadTask addTask = new CardLoadTask(this, (byte) 0);
		addTask.execute( new String[] {""} );
	}
	
	/**
	 * False until setShowQr changes it.
	 */
	boolean showQr = false;
	/**
	 * The member method of the step flow started from btnActivate: "0" for the existing-member
	 * steps, "1" for the new-member steps. The retry dialog reopens the steps with it.
	 */
	String memberMethod;
	String pointDescription, lastUpdate, step;
	
	/**
	 * These static setters only store the value and redraw nothing, so a caller that needs a label
	 * updated must do that itself.
	 */
	static void setPointDescription(MerchantTabCard card, String pointDescription) {
		card.pointDescription = pointDescription;
	}
	
	static void setLastUpdate(MerchantTabCard card, String lastUpdate) {
		card.lastUpdate = lastUpdate;
	}
	
	/**
	 * The step the card was opened at; the card reply carries none, so reloading clears it.
	 */
	static void setStep(MerchantTabCard card, String step) {
		card.step = step;
	}
	
	static void setShowQr(MerchantTabCard card, boolean showQr) {
		card.showQr = showQr;
	}
	
	/**
	 * The refresh button of MerchantMain reloads the card.
	 */
	@Override
	void refresh() {
		activateCard();
	}
	
	/**
	 * Groups thousands with commas and shows no fraction digits, e.g. 12345.0 is shown as
	 * "12,345".
	 */
	DecimalFormat pointFormat = new DecimalFormat("#,###");
	
	/**
	 * Shows dialog 1, then runs MerchantTabLoadTask with the action, 0, the session token,
	 * merchantId and the member method; the action is also the task's only execute argument.
	 */
	public final void refreshPoint(String action, String method) {
		showDialog(1);
		MerchantTabLoadTask userTask = new MerchantTabLoadTask(this,this,action,0,token,merchantId,method);
		userTask.execute( new String[] {action} );
	}
	
	/**
	 * Passes the session identity and the merchant's name, logo, type and new/exist actions to
	 * AddCardDialogWithDynamicVariablesActivity, then finishes, so going back does not return to
	 * this tab.
	 */
	public final void openAddCard() {
		Intent intent = new Intent(MerchantTabCard.this, AddCardDialogWithDynamicVariablesActivity.class);
		intent.putExtra("token", token);
			intent.putExtra("user_id", userId);
			intent.putExtra("merchant_id", merchantId);
			intent.putExtra("merchant_name", cardName);
			intent.putExtra("merchant_fb_id", fbId);
			intent.putExtra("merchant_logo", logoImage);
			intent.putExtra("merchant_type", merchantType);
			intent.putExtra("new_action", newAction);
			intent.putExtra("exist_action", existAction);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1010 with result code 10 marks the balance as locked and visible and closes this
		// tab; the switch below has no case for 1010, so nothing else runs for it.
		if (requestCode == 1010) {
			if (resultCode == 10) {
				BalanceState.getInstance().setLocked(true);
				BalanceState.getInstance().setVisible(true);
				finish();
			}
		}
		
		switch (requestCode) {
		case 28:
			if (resultCode == Activity.RESULT_OK) {
				String msg = "";
		    	// getExtras() is read without a check, so an OK result for request 28 must carry a
		    	// "message" extra.
		    	msg = data.getExtras().getString("message");
		    	
		    	// This message takes a shortcut: the card is reloaded and the added-card path
		    	// below is skipped.
		    	if(msg.equals("ActivateAllianz")) {
		    		activateCard();
		    		return;
		    	}
		    	
		    	// Equal counts report the card through onCardAdded with this card's name, logo,
		    	// short description and ids; any other count opens a dialog that shows
		    	// dialogMessage.
		    	if(formRequestCount == pendingAction) {
		    		onCardAdded(cardName, logoImage, descShort, merchantId, this.merchantFbId);
		    	} else {
			    	String msgRetry = dialogMessage;
					
					String strTitle = getString(R.string.updating_point);
		    		SpannableString title = new SpannableString(strTitle);
		    		TypedValue arg_resource_dim = new TypedValue();
		    		this.getResources().getValue(R.dimen.p_dialog, arg_resource_dim, true);
		    		float arg_dim0_float = arg_resource_dim.getFloat();
		    		title.setSpan(new RelativeSizeSpan(arg_dim0_float),0,title.length(),0); 
		    		
		    		// The relative text sizes come from the float dimen resources p_dialog,
		    		// p_dialog2 and p_dialog3, read through getValue and getFloat; a value of 1.2
		    		// draws the text 20% larger.
		    		SpannableString message = new SpannableString(msgRetry);
		    		TypedValue arg_resource_dim21 = new TypedValue();
		    		this.getResources().getValue(R.dimen.p_dialog2, arg_resource_dim21, true);
		    		float arg_dim21_float = arg_resource_dim21.getFloat();
		    		message.setSpan(new RelativeSizeSpan(arg_dim21_float),0,message.length(),0);
		    		
		    		SpannableString poSButton = new SpannableString("Ok");
		    		TypedValue arg_resource_dim3 = new TypedValue();
		    		this.getResources().getValue(R.dimen.p_dialog3, arg_resource_dim3, true);
		    		float arg_dim3_float = arg_resource_dim3.getFloat();
		    		poSButton.setSpan(new RelativeSizeSpan(arg_dim3_float),0,poSButton.length(),0);
		    		
					AlertDialog.Builder builder = new AlertDialog.Builder(MerchantTabCard.this);
					builder.setMessage(message)
					       .setCancelable(false)
					       .setPositiveButton(poSButton, new MerchantTabRetryClickListener(MerchantTabCard.this,msgRetry));
					AlertDialog alert = builder.create();
					alert.show();
		    	}
				
		    } else if (resultCode == Activity.RESULT_CANCELED) {
		    	// Cancel, result 99 (connection failed) and result 29 (error message) all reset
		    	// formRequestCount to zero, so the next flow starts counting from nothing.
		    	formRequestCount = 0;
		    } else if (resultCode == 99) {
		    	formRequestCount = 0;
		    	System.out.println("Masuk connect failed");
				showConnectionFailed();
		    } else if (resultCode == 29){
		    	formRequestCount = 0;
		    	System.out.println("Add card FAILED broooooooooo");
		    	String msg = "";
				// Result 29 must also carry a "message" extra, which showErrorMessage displays.
				msg = data.getExtras().getString("message");
				showErrorMessage(msg);
		    }
			break;
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				TextView pointLabel = (TextView) findViewById(R.id.PointLabel);
				// Request 101 returning OK rewrites the point label from BalanceState's current
				// balance, not from the Point extra; a balance of 1500 shows as "1,500".
				pointLabel.setText(pointFormat.format( Double.valueOf(BalanceState.getInstance().getCurrentBalance()) ));
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
    {	
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.merchant_tab_card);
		
		// The intent must carry extras, because every card field below is read from them; a
		// missing key yields null.
		extras = getIntent().getExtras();		
		token = extras.getString("token");
		userId = extras.getString("user_id");
		fbId = extras.getString("fb_id");
		
		merchantFbId = extras.getString("MerchantFbID");	
		merchantFbUrl = extras.getString("MerchantFbUrl");	
		backgroundImage = extras.getString("BackgroundImage");	
		cardImageSmall = extras.getString("CardImageSmall");	
		logoImage = extras.getString("LogoImage");	
		merchantId = extras.getString("ID");
		typeId = extras.getString("TypeID");	
		memberId = extras.getString("MemberID");	
		memberCode = extras.getString("MemberCode");
		cardName = extras.getString("CardName");
		memberName = extras.getString("MemberName");
		locationFileUrl = extras.getString("LocationFileURL");
		mapPinUrl = extras.getString("mapPinURL");
		pointDescription = extras.getString("pointDescription");
		lastUpdate = extras.getString("LastUpdate");	
		merchantWebUrl = extras.getString("MerchantWebURL");	
		merchantPhoneNo = extras.getString("MerchantPhoneNo");	
		merchantEmail = extras.getString("merchantEmail");	
		merchantTwitterUrl = extras.getString("MerchantTwitterURL");	
		cardExpire = extras.getString("cardExpire");		
		cardSince = extras.getString("cardSince");		
		point  = extras.getString("Point");
		cardTextColor = extras.getString("cardTextColor");
		colorCard = extras.getString("colorCard");
		merchantType = extras.getString("merchantType");
		
		newAction = extras.getString("new_action");
		existAction = extras.getString("exist_action");
		String step = extras.getString("step");
		
		// getInt returns 0 when usePoint is absent, which selects the history row.
		usePoint = extras.getInt("usePoint");
		imgAdsUrl= extras.getString("imgAdsUrl");
		
		description= extras.getString("description");
		descShort= extras.getString("descShort");
		showDialog = extras.getBoolean("ShowDialog");
		historyBtnCaption = extras.getString("HistoryBtnCaption");
		historyBtnUrl = extras.getString("HistoryBtnUrl");
		sessionUserId = AppPrefs.getUserId(this);
		sessionFbId = AppPrefs.getFbId(this);
	
		if(sessionUserId != null && !sessionUserId.equals("")){
			userIdentity = sessionUserId;
		}else{
			userIdentity = sessionFbId;	
		}
			
		// Keeps the text after the last '/', so "img/ads/b.png" gives "b.png"; with no '/',
		// lastIndexOf returns -1 and the whole string is kept.
		adsFileName = imgAdsUrl == null ? null : imgAdsUrl.substring(imgAdsUrl.lastIndexOf('/') + 1, imgAdsUrl.length());
		
		cardId = merchantId; //card id = merchant id
		
		//set Card size
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		int marginCard = (int)(8 * metrics.density);
		RelativeLayout.LayoutParams cardLayout = (RelativeLayout.LayoutParams)((RelativeLayout)findViewById(R.id.rlImgCard)).getLayoutParams();
		// The screen width in dp is divided by 320 to scale against a 320 dp baseline. For
		// example, 720 px at density 2 is 360 dp, giving scale 1.125, so marginCard goes from
		// (int)(8*2)=16 to (int)(16*1.125)=18 px.
		float scaleCardLayout = (float)metrics.widthPixels / metrics.density; 
		float scale = (float)scaleCardLayout / 320; 
		marginCard = (int)(marginCard * scale);
		cardLayout.setMargins(marginCard, marginCard, marginCard,0);
		
		RelativeLayout.LayoutParams cardNameLayout = (RelativeLayout.LayoutParams)((RelativeLayout)findViewById(R.id.llCardNameNo2)).getLayoutParams();
		// Scaled the same way: 15 dp at density 2 and scale 1.125 gives (int)(30*1.125)=33 px of
		// left margin.
		int marginCardName = (int)(15 * metrics.density);
		marginCardName = (int)(marginCardName * scale);
		cardNameLayout.leftMargin = marginCardName;
		
		int pointBackgroundHeight = (int)(60*metrics.density);
		int pointBackgroundRightMargin = (int)(5*metrics.density);
		RelativeLayout pointBackground = (RelativeLayout) findViewById(R.id.PointBackground);
		// The point box is 60 dp high with a 5 dp right margin, both multiplied by scale; its
		// params are cast to LinearLayout.LayoutParams, so PointBackground must sit inside a
		// LinearLayout.
		pointBackground.getLayoutParams().height = (int) (pointBackgroundHeight * scale);
		((LinearLayout.LayoutParams)pointBackground.getLayoutParams()).rightMargin = (int) (pointBackgroundRightMargin * scale);
		
		RelativeLayout.LayoutParams userLayout = (RelativeLayout.LayoutParams)((LinearLayout)findViewById(R.id.containerUserInfoNew)).getLayoutParams();
		int marginUser = (int)(8 * metrics.density);
		marginUser = (int)(marginUser * scale);
		userLayout.setMargins(marginUser, marginUser, marginUser, marginUser);
		
		// The ads row reuses the scaled marginCard on both sides, with no top or bottom margin.
		RelativeLayout.LayoutParams akLayout = (RelativeLayout.LayoutParams)((LinearLayout)findViewById(R.id.llAds)).getLayoutParams();
		marginUser = (int)(8 * metrics.density);
		akLayout.setMargins(marginCard, 0, marginCard, 0);
		
		//showing dialog for the first active card
		if(showDialog) {
	        // countProfiles is read first, and only a zero count leads to inserting a checkProfile
	        // row with statusProfile 1 and showing the profile prompt; the database is closed
	        // between the two uses.
	        VoucherDatabase vc = new VoucherDatabase();
			vc.open();    		    		
			int count = vc.countProfiles();
			vc.close();
  			if(count == 0){
  				vc.open();
  				ContentValues cv = new ContentValues();
  				cv.put("statusProfile", 1);
  				vc.insert("checkProfile", cv);
  				vc.close();
  				
  				String strTitle = getString(R.string.updating_point);
  	    		SpannableString title = new SpannableString(strTitle);
  	    		TypedValue arg_resource_dim = new TypedValue();
  	    		this.getResources().getValue(R.dimen.p_dialog, arg_resource_dim, true);
  	    		float arg_dim0_float = arg_resource_dim.getFloat();
  	    		title.setSpan(new RelativeSizeSpan(arg_dim0_float),0,title.length(),0);
  	    		
  	    		SpannableString message = new SpannableString("Please make sure to complete your profile data to receive additional FREE gifts");
  	    		TypedValue arg_resource_dim21 = new TypedValue();
  	    		this.getResources().getValue(R.dimen.p_dialog2, arg_resource_dim21, true);
  	    		float arg_dim21_float = arg_resource_dim21.getFloat();
  	    		message.setSpan(new RelativeSizeSpan(arg_dim21_float),0,message.length(),0);
  	    		
  	    		SpannableString poSButton = new SpannableString("OK");
  	    		TypedValue arg_resource_dim3 = new TypedValue();
  	    		this.getResources().getValue(R.dimen.p_dialog3, arg_resource_dim3, true);
  	    		float arg_dim3_float = arg_resource_dim3.getFloat();
  	    		poSButton.setSpan(new RelativeSizeSpan(arg_dim3_float),0,poSButton.length(),0);
  	    		
  				AlertDialog.Builder builder = new AlertDialog.Builder(this);
  				builder.setMessage(message)
  					   .setPositiveButton(poSButton, new android.content.DialogInterface.OnClickListener() {
  						@Override
  						public void onClick(DialogInterface dialog, int which) {
  							dialog.dismiss();
  						}
  				   }).show();
  			}
		}
		
		// Loads the ads banner and the card background images below.
		imageLoader2 = new ImageLoader(this);
	
		//get member info
		if(memberCode.equals("")){
			((ImageView) findViewById(R.id.btnShowBarcode)).setImageDrawable(getResources().getDrawable(R.drawable.butt_show_barcode_s_press));
			((ImageView) findViewById(R.id.btnShowBarcode)).setEnabled(false);
			
			// A card without a member code gets a disabled barcode button; promo cards then show
			// points or history according to usePoint, while other cards show the activate button
			// and hide the points.
			if(merchantType.equalsIgnoreCase("promo")){
				((TextView) findViewById(R.id.btnActivate)).setVisibility(View.GONE);
				if(usePoint == 0){
					findViewById(R.id.llHistory).setVisibility(View.VISIBLE);
					findViewById(R.id.llPoint).setVisibility(View.GONE);
				}else{
					findViewById(R.id.llHistory).setVisibility(View.GONE);
					findViewById(R.id.llPoint).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.PointLabel)).setText(pointFormat.format(Double.valueOf(point)));
				}
			}else{
				((TextView) findViewById(R.id.btnActivate)).setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.llPoint)).setVisibility(View.GONE);
			}
		}else{
			((ImageView) findViewById(R.id.btnShowBarcode)).setImageDrawable(getResources().getDrawable(R.drawable.butt_show_barcode_s));
			((ImageView) findViewById(R.id.btnShowBarcode)).setEnabled(true);
			((TextView) findViewById(R.id.btnActivate)).setVisibility(View.GONE);
			
			// With a member code the barcode is enabled and activate is hidden, followed by the
			// same usePoint choice that promo cards get.
			if(usePoint == 0){
				findViewById(R.id.llHistory).setVisibility(View.VISIBLE);
				findViewById(R.id.llPoint).setVisibility(View.GONE);
			}else{
				findViewById(R.id.llHistory).setVisibility(View.GONE);
				findViewById(R.id.llPoint).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.PointLabel)).setText(pointFormat.format(Double.valueOf(point)));
			}
		}
		
		EventBus.getInstance().addListener("ViewAddedCard",cardAddedListener);
		
		// Merchant id "9999" disables the activate, barcode and store buttons, shows their pressed
		// images as the disabled look, and makes the card name visible.
		if(merchantId.equals("9999")) {
			((TextView) findViewById(R.id.btnActivate)).setEnabled(false);
			((ImageView) findViewById(R.id.btnShowBarcode)).setEnabled(false);
			((ImageView) findViewById(R.id.btnShowBarcode)).setImageResource(R.drawable.butt_show_barcode_s_press);
			((ImageView) findViewById(R.id.imgStore)).setEnabled(false);
			((ImageView) findViewById(R.id.imgStore)).setImageResource(R.drawable.butt_store_b_press);
			((TextView) findViewById(R.id.txtCardName)).setVisibility(View.VISIBLE);
		}
	
		//style
		((TextView) findViewById(R.id.txtCardNumber)).setTextColor(Color.parseColor("#"+cardTextColor));
		((TextView) findViewById(R.id.txtCardMemberName)).setTextColor(Color.parseColor("#"+cardTextColor));
		((TextView) findViewById(R.id.txtCardExpireDate)).setTextColor(Color.parseColor("#"+cardTextColor));
		((TextView) findViewById(R.id.staticEXP)).setTextColor(Color.parseColor("#"+cardTextColor));
		((TextView) findViewById(R.id.txtCardName)).setTextColor(Color.parseColor("#"+cardTextColor));
		
		
		// A rounded box (10 px corners) colored colorCard sits behind the point label;
		// Color.parseColor throws IllegalArgumentException when this value or cardTextColor is not
		// valid hex such as "1A2B3C".
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(10);		
		gd.setColor(Color.parseColor("#"+colorCard));
		((RelativeLayout) findViewById(R.id.PointBackground)).setBackgroundDrawable(gd);
		
		// Without an ads url the banner is disabled, so the click listener set on it below never
		// receives clicks.
		if(imgAdsUrl != null && !imgAdsUrl.equals("")){
			imageLoader2.displayImage(imgAdsUrl,  ((ImageView)findViewById(R.id.ivAds)));				
		}else{
			((ImageView)findViewById(R.id.ivAds)).setEnabled(false);
		}
		
		// Always taken: fills in the card face and wires every button.
		if(true){
			((TextView) findViewById(R.id.txtCardNumber)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.txtCardMemberName)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.txtCardExpireDate)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.staticEXP)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.txtCardName)).setText(cardName);
			((TextView) findViewById(R.id.txtCardNumber)).setText(memberCode);
			((TextView) findViewById(R.id.txtCardMemberName)).setText(memberName);
			
			// The expiry date and its label appear only when cardExpire is non-empty and the card
			// name lacks the substring checked here; otherwise both are hidden.
			if(cardExpire != null && !cardExpire.equals("") && !cardName.contains("Samsung")){
				
				String expiry = cardExpire;
				// A ten-character, date-only yyyy-MM-dd value gets an end-of-day time so that the
				// full pattern parses it; longer values are taken to already include a time.
				if(cardExpire.length() < 11) {
					expiry = expiry + " 23:59:59";
				}
				
				
				Calendar cal = new GregorianCalendar();
				// If parsing fails, cal keeps the current time, so today's date is displayed.
				try {
					cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expiry));
				} catch (ParseException e) {
					e.printStackTrace();
				}
								     
				// The date is displayed as day/month/two-digit year.
				SimpleDateFormat localSdf = new SimpleDateFormat("dd/MM/yy");
				((TextView) findViewById(R.id.txtCardExpireDate)).setText(localSdf.format(cal.getTime()));
			}else{
				((TextView) findViewById(R.id.txtCardExpireDate)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.staticEXP)).setVisibility(View.GONE);
			}
			
			if(cardSince != null && !cardSince.equals("")){
			}
			
			ImageView cardBackground = (ImageView) findViewById(R.id.imgBackground);
			// Merchant id "0000" uses a bundled background drawable; every other card loads
			// backgroundImage through imageLoader2.
			if(merchantId.equals("0000")){	
				 cardBackground.setImageDrawable(getResources().getDrawable(R.drawable.card_samsung_small));
			}else{
				imageLoader2.displayImage(backgroundImage, cardBackground);
			}
			cardBackground.setOnClickListener(new MerchantTabFullScreenClickListener(this));
			
			findViewById(R.id.imgStore).setOnClickListener(new MerchantTabMapClickListener(this));

			findViewById(R.id.ivAds).setOnClickListener(new MerchantTabBannerClickListener(this));

			findViewById(R.id.llHistory).setOnClickListener(new MerchantTabPointClickListener(this));

			findViewById(R.id.llPoint).setOnClickListener(new MerchantTabPointHistoryClickListener(this));

			findViewById(R.id.btnActivate).setOnClickListener(new MerchantTabActionClickListener(this));
			findViewById(R.id.btnShowBarcode).setOnClickListener(new CardDetailsClickListener(this));
			findViewById(R.id.btnContactUs).setOnClickListener(new MerchantTabContactClickListener(this));
		}
		
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 100 builds a progress dialog whose message is the refreshing-point string scaled by
		// p_dialog; every other id goes to the superclass.
		Dialog dialog = null;
		switch(id) {
		case 100:			
			String strTitle = getString(R.string.refreshing_point);
    		SpannableString title = new SpannableString(strTitle);
    		TypedValue arg_resource_dim = new TypedValue();
    		this.getResources().getValue(R.dimen.p_dialog, arg_resource_dim, true);
    		float arg_dim0_float = arg_resource_dim.getFloat();
    		title.setSpan(new RelativeSizeSpan(arg_dim0_float),0,title.length(),0);
    			
	        dialog = new ProgressDialog(this);		
			((ProgressDialog)dialog).setMessage(title);
			break;
		default:
	        dialog = super.onCreateDialog(id);
	        break;
		}
        return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the same listener instance stops EventBus from reaching this activity after it
		// is destroyed.
		EventBus.getInstance().removeListener("ViewAddedCard",cardAddedListener);
	    android.support.v4.app.a.a(findViewById(R.id.merchant_tab_card));
		System.gc();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The enabled flag is cleared here, so it triggers only one reload; the changed flag is
		// not reset here, so it causes a reload on every resume while it stays set.
		if(BalanceState.getInstance().isEnabled()) {
			BalanceState.getInstance().setEnabled(false);
			activateCard();
		}
		
		if(BalanceState.getInstance().isChanged()) {
			activateCard();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    // Starts EasyTracker tracking for this activity; onStop dispatches the hits queued
	    // locally.
	    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}  
  
	@Override
	protected void onStop() {
		super.onStop();
	    com.google.analytics.tracking.android.EasyTracker.getInstance(this).dispatchLocalHits();
	 }

}
