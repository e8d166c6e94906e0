/*
 * Shows one merchant reward before the member redeems it, using the values passed in the launching
 * intent's extras. onCreate copies those extras into fields, sizes the layout against a 320 dp
 * reference width, fills in the cost, availability, description and HTML info, and enables or
 * disables the redeem button by redeem flag and current balance. The static redeem reads those
 * same fields to either open the in-app confirm screen or open the merchant's redeem url in a
 * viewer. A listener registered on the shared EventBus in onCreate is removed in onDestroy, and
 * onResume hides the redeeming dialog and can close the screen.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.AesCipher;
import com.elmevel.intouch.alacards.image.ImageLoader;
import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.Notification2;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Timer;

public class MerchantRedeemInfoActivity extends Activity {
	String token;
	String merchantId;
	String memberId;
	String memberCode;
	String merchantFbId;
	String redemCode;
	String redemCost;
	String redemDesc;
	String redeemTypeImage;
	String cardImageSmall;
	String cardName;
	String redemInfo;
	String redemTermCondition;
	String redeemUrl;
	String redeemAvailable;
	String redeemFlag;
	private String buttonText;
	String cardColor;
	String pointMessage;
	Boolean finishOnResume = false;
	Integer needCallScript;
	private DecimalFormat formatter = new DecimalFormat("#,###");
	private Bundle extras;
	WebView webView;
	Context context;
	
	/**
	 * The reply of MerchantRedeemInfoTask's redeem request and whether it succeeded.
	 */
	Notification2 response;
	boolean success;
	String scriptResult = "";
	
	Timer timer = null;
	/**
	 * Created once in the constructor so the same instance that onCreate adds to the EventBus is
	 * the one onDestroy removes.
	 */
	private EventCallback redeemConfirmCallback;
	/** The redeeming dialog (id 1), hidden again when the screen resumes. */
	private ProgressDialog progressDialog;

	public MerchantRedeemInfoActivity() {
		redeemConfirmCallback = new MerchantRedeemInfoFinishCallback(this);
	}

	/**
	 * Reads all state from the given activity's fields, so it only works after onCreate has filled
	 * them. An empty redeemUrl means the redemption is confirmed in the app, and any other url is
	 * opened externally with query parameters.
	 */
	static void redeem(MerchantRedeemInfoActivity activity) {
		if (activity.redeemUrl.equals("")) {
			Intent intent = new Intent(activity, MerchantRedeemConfirmActivity.class);
			intent.putExtra("MerchantID", activity.merchantId);
			intent.putExtra("MerchantFbID", activity.merchantFbId);
			intent.putExtra("RedeemTypeImage", activity.redeemTypeImage);
			intent.putExtra("MemberID", activity.memberId);
			intent.putExtra("MemberCode", activity.memberCode);
			intent.putExtra("RedemCode", activity.redemCode);
			intent.putExtra("RedemCost", activity.redemCost);
			intent.putExtra("RedemDesc", activity.redemDesc);
			intent.putExtra("token", activity.token);
			intent.putExtra("CardName", activity.cardName);
			intent.putExtra("CardImageSmall", activity.cardImageSmall);
			intent.putExtra("RedemInfo", activity.redemInfo);
			intent.putExtra("RedemTermCondition", activity.redemTermCondition);
			intent.putExtra("RedeemAvailable", activity.redeemAvailable);
			intent.putExtra("RedeemFlag", activity.redeemFlag);
			intent.putExtra("PointMessage", activity.pointMessage);
			intent.putExtra("cardColor", activity.cardColor);
			// needCallScript is 0 when the launching intent had no such extra, since Bundle.getInt
			// falls back to 0, and scriptResult stays "" unless changed.
			intent.putExtra("need_call_script", activity.needCallScript);
			intent.putExtra("scriptResult", activity.scriptResult);
			activity.startActivity(intent);
		} else {
			// Open the merchant's redeem url with the redemption parameters and the encrypted device id
			// A device without telephony, or without the right to read it, has no device id.
			String deviceId = null;
			try {
				deviceId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			if (deviceId == null) {
				deviceId = "";
			}
			String params = "token=" + activity.token
					+ "&merchant_id=" + activity.merchantId
					+ "&member_id=" + activity.memberId
					+ "&redemption_id=" + activity.redemCode
					+ "&qty=1"
					+ "&local_time=" + new Date().getTime()
					+ "&identify=" + (deviceId.length() > 0 ? deviceId.substring(0, 1) + deviceId.substring(deviceId.length() - 1, deviceId.length()) : "");
			try {
				String codeKey;
				// The cipher key is the first 12 characters of the token plus 4 characters of the
				// redemption code. A long code keeps its first four, so "12345" gives "1234", and
				// a short code is left-padded with zeros, so "17" gives "  17" then "0017".
				if (activity.redemCode.length() > 4) {
					codeKey = activity.redemCode.substring(0, 4);
				} else {
					codeKey = String.format("%4s", activity.redemCode).replace(" ", "0");
				}
				// A token under 12 characters makes substring throw, which the catch below turns
				// into imei=error.
				String key = activity.token.substring(0, 12) + codeKey;
				AesCipher encryptor = new AesCipher(key);
				encryptor.setKey(key);
				// The device id is wrapped in fixed text before encryption and sent as hex, so an
				// empty id still yields a value.
				params = params + "&imei=" + AesCipher.toHex(encryptor.encrypt("4La" + deviceId + "C4rDs"));
			} catch (Exception e) {
				e.printStackTrace();
				params = params + "&imei=error";
			}
			String url = activity.redeemUrl + "?" + params;
			Uri uri = Uri.parse(url);
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.merchant_redeem_information);
		context = this;
		
		extras = getIntent().getExtras();
		token = extras.getString("token");
		merchantId = extras.getString("MerchantID");
		memberId = extras.getString("MemberID");
		memberCode = extras.getString("MemberCode");
		merchantFbId = extras.getString("MerchantFbID");
		redemCode = extras.getString("RedemCode");
		redemCost = extras.getString("RedemCost");
		redemDesc = extras.getString("RedemDesc");
		cardName = extras.getString("CardName");
		redeemTypeImage = extras.getString("RedeemTypeImage");
		cardImageSmall = extras.getString("CardImageSmall");
		redemInfo = extras.getString("RedemInfo");
		redemTermCondition = extras.getString("RedemTermCondition");
		redeemUrl = extras.getString("RedeemUrl");
		redeemAvailable = extras.getString("RedeemAvailable");
		redeemFlag = extras.getString("RedeemFlag");
		cardColor = extras.getString("CardColor");
		pointMessage = extras.getString("PointMessage");
		buttonText = extras.getString("ButtonText");
		needCallScript = extras.getInt("need_call_script");
		
		((CustomTextView) findViewById(R.id.btnRedeem)).setText(buttonText);
		
		ImageLoader imgLoader = new ImageLoader(this);
		ImageView imgIcon = (ImageView) this.findViewById(R.id.imgLogo);
		imgLoader.displayImage(redeemTypeImage, imgIcon);
		
		//Scaling the ui elements, specify measure here
		// dp = logical size
		// px = physical/real pixel of the device
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		RelativeLayout rlMiddle = (RelativeLayout) findViewById(R.id.rlMiddle);
		// Width in dp divided by 320, e.g. 1080 px at density 3 is 360 dp, giving 1.125; every dp
		// size below is multiplied by it.
		float SCALE = (float) metrics.widthPixels / metrics.density / 320f;
		
		int rMiddleMaginTop = (int) ( 7 * metrics.density );
		int rMiddlePadding = (int) ( 5 * metrics.density); 
		// Continuing the example, a 7 dp margin is 21 px, then 21 × 1.125 = 23.6, truncated to 23.
		rMiddleMaginTop = (int) ( rMiddleMaginTop * SCALE );
		rMiddlePadding = (int) ( rMiddlePadding * SCALE );
		((LayoutParams) rlMiddle.getLayoutParams()).setMargins(0, rMiddleMaginTop, 0, rMiddleMaginTop);
		rlMiddle.setPadding(rMiddlePadding, rMiddlePadding, rMiddlePadding, rMiddlePadding);

		RelativeLayout pointContainer = (RelativeLayout) findViewById(R.id.pointContainer);
		int pointHeight = (int) (100 * metrics.density );
		pointHeight = (int) (pointHeight * SCALE);
		pointContainer.getLayoutParams().height = pointHeight;
		((LayoutParams) pointContainer.getLayoutParams()).setMargins(rMiddlePadding, 0, 0, 0);

		final int LEFT_PADDING = (int) ( 10 * metrics.density);
		final int LEFT_PADDING_SCALED = (int) ( LEFT_PADDING * SCALE );
		pointContainer.setPadding(LEFT_PADDING_SCALED, 0, 0, 0);
		
		CustomTextView btnRedeem = (CustomTextView) findViewById(R.id.btnRedeem);
		int buttonHeight = (int) (50 * metrics.density);
		float buttonHeightInPixel = SCALE * buttonHeight;
		btnRedeem.getLayoutParams().height = (int) buttonHeightInPixel;

		RelativeLayout toolbarLayout = (RelativeLayout) findViewById(R.id.toolbarLayout);
		LayoutParams toolbarLayoutParam = (LayoutParams) toolbarLayout.getLayoutParams(); 

		toolbarLayout.setPadding(LEFT_PADDING_SCALED, LEFT_PADDING_SCALED, LEFT_PADDING_SCALED, LEFT_PADDING_SCALED);
		
		float toolbarHeight = (int) (77 * metrics.density);
		float toolbarHeightInPixel = SCALE * toolbarHeight;
		toolbarLayoutParam.height = (int) toolbarHeightInPixel;
		
		RelativeLayout contentOffer = (RelativeLayout) findViewById(R.id.contentOffer);
		float offerContainerHeight = (int) (375 * metrics.density);
		float offerContainerHeightInPixel = SCALE * offerContainerHeight;
		contentOffer.getLayoutParams().height = (int) offerContainerHeightInPixel;

		// Only the whole-number part of the cost is used: "0.00" counts as free and hides the
		// points label, while "1500.5" is shown as "1,500".
		if(redemCost.split("\\.")[0].equals("0")) {
			if(pointMessage!=null&&!pointMessage.equals("")){
				((TextView) findViewById(R.id.txtRedeemPoint)).setText(pointMessage);
			}else{
				((TextView) findViewById(R.id.txtRedeemPoint)).setText("Free");
			}
			((TextView) findViewById(R.id.tvPoint)).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.txtRedeemPoint)).setText(formatter.format(new Double(redemCost.split("\\.")[0])));
		}
		if (redeemAvailable != null && !(redeemAvailable.equals(""))) {
            ((TextView) findViewById(R.id.availability)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.availability)).setText("(" + redeemAvailable + ")");
        } else {
            ((TextView) findViewById(R.id.availability)).setVisibility(View.GONE);
        }
		((TextView) findViewById(R.id.txtDescription)).setText(Html.fromHtml(redemDesc));
		MerchantRedeemInfoWebChromeClient chromeClient = new MerchantRedeemInfoWebChromeClient(this);
		webView = (WebView) findViewById(R.id.wvDescriptionContent);
		((RelativeLayout.LayoutParams) webView.getLayoutParams()).setMargins(LEFT_PADDING_SCALED, 0, LEFT_PADDING_SCALED, 0);
		
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.setInitialScale(100);
		WebSettings wSettings = webView.getSettings();
		
		
		
		// Worked through for 720 px at density 2 (360 dp, SCALE 1.125, XHIGH) with a size of 16:
		// scaled to 18 because the screen is wider than 320 dp, times 0.8 gives 14.4, times 0.95
		// gives 13.68, set as 13.
		float currentFontSize  = wSettings.getDefaultFontSize();

		float testValue = currentFontSize;
		testValue = testValue * SCALE ;
		
		// Enlarges text only on screens wider than the 320 dp reference; narrower screens keep the
		// default size.
		if(testValue > currentFontSize && (metrics.widthPixels / metrics.density > 320f) ) {
			currentFontSize = testValue;
		}
		
		
		if(SCALE > 1) {
			currentFontSize *= 0.8;
		}
		
		if(metrics.densityDpi == DisplayMetrics.DENSITY_TV) {
			currentFontSize *= 1.3;
		} 
		
		if(metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			currentFontSize *= 0.95;
		} 

		
		
		// Setting the minimum to the same value stops the page from rendering text smaller than
		// the computed size.
		wSettings.setDefaultFontSize((int) currentFontSize);
		wSettings.setMinimumFontSize((int) currentFontSize);
		
		String html = "<html><head>"
        		+ "<meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1'>"
        		+ "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=2.0, user-scalable=yes'>"
        		+ "</head><body>" + redemInfo + "</body></html>";
		// No base url is given, so redemInfo is rendered as standalone HTML.
		webView.loadDataWithBaseURL(null, html , "text/html", "utf-8", null);
		webView.setWebChromeClient(chromeClient);
		
		((RelativeLayout) findViewById(R.id.pointContainer)).setBackgroundColor(Color.parseColor("#" + cardColor));
		// Any flag other than "1" shows a grey disabled button; the balance check below can still
		// disable a button the flag allowed.
		if(redeemFlag.equals("1"))
			((CustomTextView) findViewById(R.id.btnRedeem)).setRoundCornerBacgroundColor(cardColor);
		else{
			((CustomTextView) findViewById(R.id.btnRedeem)).setRoundCornerBacgroundColor("999999");
			((CustomTextView) findViewById(R.id.btnRedeem)).setEnabled(false);
		}
		
		// EVENT LISTENERS
		EventBus.getInstance().addListener("RedeemConfirmOk", redeemConfirmCallback);
		// A cost above the current balance greys out and disables the button. The -1 case is
		// checked only when the cost does not exceed the balance, and then hides the button.
		if(Float.valueOf(redemCost) > Float.valueOf(BalanceState.getInstance().getCurrentBalance())){
			((TextView) findViewById(R.id.btnRedeem)).setBackgroundResource(R.color.gray);
			((TextView) findViewById(R.id.btnRedeem)).setEnabled(false);
		}
		
		else if(Float.valueOf(redemCost) == -1){
			((TextView) findViewById(R.id.btnRedeem)).setVisibility(View.GONE);
		}
		
		((View) findViewById(R.id.btnBack)).setOnClickListener(new MerchantRedeemInfoCloseListener(this));
		((View) findViewById(R.id.btnRedeem)).setOnClickListener(new MerchantRedeemInfoActionClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
	    switch(id) {
	    // Id 1 is the redeeming progress dialog; its message is scaled by the float stored in the
	    // p_dialog dimension resource.
	    case 1:
	        SpannableString msg = new SpannableString(getString(R.string.redeeming));
	        
	        //dialog custom string size scaled
	        TypedValue outValue = new TypedValue();
	        getResources().getValue(R.dimen.p_dialog, outValue, true);
	        float target = outValue.getFloat();
	        msg.setSpan(new RelativeSizeSpan(target), 0, msg.length(), 0);
	        
	        // Kept in a field so onResume can hide it later.
	        dialog = progressDialog = new ProgressDialog(this);
	        // Set up the ProgressDialog
	        ((ProgressDialog) dialog).setMessage(msg);
	        break;
	    default:
	        dialog = super.onCreateDialog(id);
	        break;
	    }
	    return dialog;
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		// Undoes the registration from onCreate so the shared bus no longer holds this screen's
		// callback after it is gone.
		EventBus.getInstance().removeListener("RedeemConfirmOk", redeemConfirmCallback);
		android.support.v4.app.a.a((View) findViewById(R.id.merchant_redeem_confirm));
		System.gc();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Until dialog 1 has been created, progressDialog is null; the exception from that is
		// caught and ignored here.
		try {
			if(progressDialog.isShowing()) {
				progressDialog.hide();
			}
		} catch (Exception e) {
			
		}
		
		// Once finishOnResume is true, returning to this screen closes it instead of showing it
		// again.
		if(finishOnResume) {
			finish();
		}
	}
	
}
