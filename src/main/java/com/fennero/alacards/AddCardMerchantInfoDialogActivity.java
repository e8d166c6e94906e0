/*
 * Shows one merchant's details before a card is added and starts the add flow from them. onCreate
 * copies the launching intent's extras into fields, fills the logo, name, short description, HTML
 * description and card image, and scales sizes by screen width against a 320dp baseline. When
 * "available" is "true" the add button goes to MerchantInfoClickListener; otherwise it goes to
 * UnavailableCardClickListener. openAddCardDialog passes the stored fields on to the next form
 * screen, and requestAddCard runs a MerchantStepCallback task. onActivityResult acts on request
 * code 28 by comparing formRequestCount with formTotal. A listener for "Added card success" and
 * "Add more card" is registered in onCreate and removed in onDestroy.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.image.ImageLoader;

import org.json.JSONObject;

public class AddCardMerchantInfoDialogActivity extends WardupActivity {
	String merchantName;
	String merchantId;

	private String cardColor;
	
	String shortDescription;
	private String description;
	String merchantLogo;
	private String cardImage;
	private String available;
	private Bundle intentExtras;
	String token;
	private String userId;
	String method;
	String merchantFbId;
	String updatingMessage;
	int formStep;
	/**
	 * Number of form requests expected for this add; onActivityResult treats the add as complete
	 * only when formRequestCount equals it.
	 */
	int formTotal;
	JSONObject[] formObjects;
	/**
	 * One instance per activity, so onDestroy can remove the same object that onCreate registered
	 * on both events.
	 */
	private EventCallback eventListener = new FlagDialogOpened(this);
	
	String registerMethod;
	String descriptionExisting;
	String existingCodeShow;
	String existingPassShow;
	String newAction;
	String existAction;

	/**
	 * Forwards the values read in onCreate under the keys the next screen reads; shortDescription
	 * travels as "caption". It is launched with startActivity, so this launch returns no result to
	 * onActivityResult.
	 */
	public final void openAddCardDialog() {
		Intent i = new Intent(this, AddCardDialogWithDynamicVariablesActivity.class);
		// Pass parameters
		i.putExtra("token", token);
		i.putExtra("user_id", userId);
		i.putExtra("merchant_id", merchantId);
		i.putExtra("merchant_name", merchantName);
		i.putExtra("merchant_fb_id", merchantFbId);
		i.putExtra("merchant_logo", merchantLogo);
		i.putExtra("caption", shortDescription);
		i.putExtra("register_method", registerMethod);
		i.putExtra("description_existing", descriptionExisting);
		i.putExtra("existing_code_show", existingCodeShow);
		i.putExtra("existing_pass_show", existingPassShow);
		i.putExtra("new_action", newAction);
		i.putExtra("exist_action", existAction);
		startActivity(i);
		// Called right after startActivity so the new screen's slide animation replaces the
		// default transition.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
	}

	public final void requestAddCard(String action, String method) {
		// The task gets the activity twice, once as its context and once as its owner, plus the
		// current token and merchantId read in onCreate.
		MerchantStepCallback task = new MerchantStepCallback(this, this, action, 0, token, merchantId, method);
		// The task reads its parameters as a String[].
		task.execute(new String[] { action });
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 28 is handled; any other request code falls through the switch and
		// nothing happens.
		switch (requestCode) {
		case 28:
			if (resultCode == RESULT_OK) {
				// If formTotal is 3 and formRequestCount reaches 3, the success screen opens. At
				// 2, the "updating" dialog is shown instead and its OK goes to
				// RetryDialogClickListener with updatingMessage.
				if(formRequestCount == formTotal)
					openAddCardSuccess(merchantName, merchantLogo, shortDescription, merchantId, merchantFbId);
				else
				{
					SpannableString msgSpan = new SpannableString(getString(R.string.updating_point));
					float scaleValue = 1f;
					TypedValue outValue = new TypedValue();
					// The scale is a float dimen resource read through TypedValue, so each screen
					// size can set its own text ratio; the same pattern follows for p_dialog2 and
					// p_dialog3.
					getResources().getValue(R.dimen.p_dialog, outValue, true);
					scaleValue = outValue.getFloat();
					msgSpan.setSpan(new RelativeSizeSpan(scaleValue), 0, msgSpan.length(), 0);

					SpannableString msgSpan2 = new SpannableString(updatingMessage);

					outValue = new TypedValue();
					getResources().getValue(R.dimen.p_dialog2, outValue, true);
					scaleValue = outValue.getFloat();
					msgSpan2.setSpan(new RelativeSizeSpan(scaleValue), 0, msgSpan2.length(),
							0);

					SpannableString okSpan = new SpannableString("Ok");

					outValue = new TypedValue();
					getResources().getValue(R.dimen.p_dialog3, outValue, true);
					scaleValue = outValue.getFloat();
					okSpan.setSpan(new RelativeSizeSpan(scaleValue), 0, okSpan.length(),
							0);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					// Not cancelable, so the user can only leave the dialog through OK and its
					// retry listener.
					builder.setMessage(msgSpan2)
					.setCancelable(false)
					.setPositiveButton(okSpan,
							new RetryDialogClickListener(this, updatingMessage));
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
			else if(resultCode == RESULT_CANCELED){
	        	// Resets the count so a later attempt starts again from zero instead of continuing
	        	// a half-done sequence.
	        	formRequestCount=0;
	        	return;
	        }
			else if (resultCode == 99) {
				System.out.println("Masuk connect failed");
				String message = this.getString(R.string.add_card_hold);
				onFormHold();
			}
			else if(resultCode == 29){
            	System.out.println("Add card FAILED broooooooooo");
				// Result code 29 expects data with a "message" extra; that text is shown as a
				// pop-up.
				Bundle extras = data.getExtras();
				String failMessage = extras.getString("message");
				showPopUp(failMessage);
            }
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_card_merchant_info_dialog);
		// The activity must be started with extras; every field below is read from them by key.
		intentExtras = getIntent().getExtras();
		
		token = intentExtras.getString("token");
		userId = intentExtras.getString("user_id");
		merchantId = intentExtras.getString("merchant_id");
		merchantName = intentExtras.getString("merchant_name");
		merchantFbId = intentExtras.getString("merchant_fb_id");
		description = intentExtras.getString("description");
		shortDescription = intentExtras.getString("description_short");
		merchantLogo = intentExtras.getString("image_logo");
		String merchantLogoSmall = intentExtras.getString("image_logo_s");
		cardImage = intentExtras.getString("image_card");
		String cardImageSmall = intentExtras.getString("image_ads");
		available = intentExtras.getString("available");
		registerMethod = intentExtras.getString("register_method");
		descriptionExisting = intentExtras.getString("description_existing");
		existingCodeShow = intentExtras.getString("existing_code_show");
		existingPassShow = intentExtras.getString("existing_pass_show");
		newAction = intentExtras.getString("new_action");
		existAction = intentExtras.getString("exist_action");
		cardColor = intentExtras.getString("cardColor");
		
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Screen width in dp divided by 320. For example, 1080px at density 3 is 360dp, so the
		// scale is 1.125.
		float scaleMetrics = metrics.widthPixels / metrics.density / 320;
		
		CustomTextView addBtn = (CustomTextView) findViewById(R.id.ButtonAdd);
		ViewGroup.LayoutParams myParams = addBtn.getLayoutParams();
		int intLowerPx = (int)(50 * metrics.density);		
		// The button is 50dp tall, scaled by width; at density 3 and a scale of 1.125 that is 150
		// × 1.125 = 168px.
		myParams.height = (int)(intLowerPx * scaleMetrics );
		
		RelativeLayout bottomBar = (RelativeLayout)findViewById(R.id.bottombar);
		int intLowerPx2 = (int)(10 * metrics.density);
		int intHigherPx = (int)(77 * metrics.density);
		// The same 10dp unit, scaled, is used for the bar padding, the card image margins and the
		// description margins. The bar height is 77dp, scaled.
		bottomBar.setPadding((int)(intLowerPx2 * scaleMetrics), (int)(intLowerPx2 * scaleMetrics), (int)(intLowerPx2 * scaleMetrics), (int)(intLowerPx2 * scaleMetrics));
		bottomBar.getLayoutParams().height = (int)(intHigherPx * scaleMetrics);		
		
		RelativeLayout.LayoutParams cardImgLayout = (RelativeLayout.LayoutParams)((ImageView)findViewById(R.id.imgMerchantAds)).getLayoutParams();
		cardImgLayout.setMargins((int)(intLowerPx2 * scaleMetrics), (int)(intLowerPx2 * scaleMetrics), (int)(intLowerPx2 * scaleMetrics), (int)(intLowerPx2 * scaleMetrics));
		
		CustomTextView btnAddObj = (CustomTextView)findViewById(R.id.ButtonAdd);
		btnAddObj.setRoundCornerBacgroundColor(cardColor);
		
		
		// The logo is loaded only when the URL is not the empty string.
		if (!"".equals(merchantLogo)) {
			ImageView imgObj = (ImageView) findViewById(R.id.imgLogo);
			ImageLoader.loadImage(merchantLogo, imgObj);
		}

		// Merchant name
		TextView txtMerchantName = (TextView) findViewById(R.id.lblMerchantName);
		txtMerchantName.setText(merchantName);		
		
		TextView txtMerchantDescS = (TextView) findViewById(R.id.lblMerchantDescShort);
		txtMerchantDescS.setText(shortDescription);
		
		WebView wvMerchantDesc = (WebView) findViewById(R.id.wvMerchantDesc);
		RelativeLayout.LayoutParams wvMerchantDescLayout = (RelativeLayout.LayoutParams)wvMerchantDesc.getLayoutParams();
		wvMerchantDescLayout.setMargins((int)(intLowerPx2 * scaleMetrics), (int)(intLowerPx2 * scaleMetrics), (int)(intLowerPx2 * scaleMetrics), 0);
		wvMerchantDesc.getSettings().setJavaScriptEnabled(true);
		wvMerchantDesc.getSettings().setBuiltInZoomControls(false);
		wvMerchantDesc.getSettings().setSupportZoom(false);
		wvMerchantDesc.setInitialScale(100);
		wvMerchantDesc.getSettings().setJavaScriptEnabled(true);
		wvMerchantDesc.setBackgroundColor(Color.TRANSPARENT);
		wvMerchantDesc.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		
		WebSettings settings = wvMerchantDesc.getSettings();
		// The description font starts from the WebView default and grows with width but never
		// shrinks. At 320dp wide or less it keeps the default. TV density then multiplies it by
		// 1.3, and XHIGH by 0.95.
		float fontSize =  settings.getDefaultFontSize();
		float fontSizeNew = fontSize * scaleMetrics;
		if(fontSizeNew < fontSize)
			fontSizeNew = fontSize;
		if((metrics.widthPixels / metrics.density) <= 320)
			fontSizeNew = fontSize;
		
		if(metrics.densityDpi == DisplayMetrics.DENSITY_TV )
			fontSizeNew *= 1.3;
        if(metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH )
        	fontSizeNew *= 0.95;
        
		// Setting both the default and the minimum to the same value fixes the size. For example,
		// default 16 × 1.125 = 18; on XHIGH that is 17.1, cast to 17.
		settings.setDefaultFontSize((int) fontSizeNew);
		settings.setMinimumFontSize((int) fontSizeNew);
		// The description is inserted as raw HTML inside a white-text body, so markup from the
		// server renders as-is on the transparent background.
		wvMerchantDesc.loadDataWithBaseURL(null,
				"<html><head><meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1'><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=2.0, user-scalable=yes'></head><body><font color='white'>"
						+ description + "</color></body></html>", "text/html",
				"UTF-8", null);

		if (!"".equals(cardImage)) {
			ImageView imgObj = (ImageView) findViewById(R.id.imgMerchantAds);
			ImageLoader.loadImage(cardImage, imgObj);
		}
		EventBus.getInstance().addListener("Added card success", eventListener);
		EventBus.getInstance().addListener("Add more card", eventListener);
		// Now process the quit button
		ImageButton btnClose = (ImageButton) findViewById(R.id.btnBack);
		btnClose.setOnClickListener(new CloseDialogClickListener(this));

		// "available" must be present; any value other than "true" (in any case) leads to the
		// unavailable branch.
		if(available.equalsIgnoreCase("true"))    	
		{		
			TextView btnAdd = (TextView) findViewById(R.id.ButtonAdd);
			btnAdd.setOnClickListener(new MerchantInfoClickListener(this));
		}
		else
		{			
			// The unavailable state shows the pressed button image and routes clicks to
			// UnavailableCardClickListener.
			ImageButton btnAdd = (ImageButton) findViewById(R.id.btnAddCard);
			btnAdd.setImageResource(R.drawable.butt_add_card_press);
			TextView btnAddCard = (TextView) findViewById(R.id.ButtonAdd);
			btnAddCard.setOnClickListener(new UnavailableCardClickListener(this));
			
		}  		
	}
	/**
	 * Id 1 is the "adding card" progress dialog that MerchantInfoTask shows.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any other id is handed to the superclass.
		if (id == 1) {
			SpannableString span = new SpannableString(getString(R.string.adding_card));
			TypedValue outValue = new TypedValue();
			getResources().getValue(R.dimen.p_dialog, outValue, true);
			span.setSpan(new RelativeSizeSpan(outValue.getFloat()), 0, span.length(), 0);
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(span);
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both removals use the same listener object as onCreate, so the bus stops calling into
		// this destroyed activity.
		EventBus.getInstance().removeListener("Added card success", eventListener);
		EventBus.getInstance().removeListener("Add more card", eventListener);
		android.support.v4.app.a.a(this.findViewById(R.id.add_card_info_dialog));
		System.gc();
	}

	/**
	 * When set to true, the next onResume finishes this activity.
	 */
	Boolean finishOnResume = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (finishOnResume)
			this.finish();
	}
}
