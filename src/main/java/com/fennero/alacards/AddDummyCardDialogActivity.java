/*
 * Shows a merchant header and the text for adding an existing card by its code, using values from
 * intent extras and the add_dummy_card_dialog layout. Unlike the photo screen, the caption is read
 * from "description_short". Confirm goes to AddDummyCardSubmitListener and back goes to
 * CloseDummyCardListener. Dialog id 1 is the scaled "adding card" progress dialog.
 * AddDummyCardCallback listens for "Added card success" between onCreate and onDestroy, and
 * finishOnResume closes the screen on its next resume.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

import com.elmevel.intouch.alacards.image.ImageLoader;

import org.json.JSONObject;

public class AddDummyCardDialogActivity extends WardupActivity {
	String merchantId;
	private String merchantName;
	private String caption;
	private String logoUrl;
	private Bundle intentExtras;
	String token;
	String lastError;
	String pendingCode;
	private String descriptionExisting;
	private String existingCodeShow;
	JSONObject cardJson;
	
	Boolean finishOnResume = false;
	
	/**
	 * Kept as a field so the same object can be removed from the bus in onDestroy.
	 */
	private EventCallback eventListener = new AddDummyCardCallback(this);

	Timer timer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_dummy_card_dialog);
		
		
		// The activity needs extras; the token and merchant values are read from them by key.
		intentExtras = getIntent().getExtras();
		
		token = intentExtras.getString("token");
		merchantId = intentExtras.getString("merchant_id");
		merchantName = intentExtras.getString("merchant_name");
		String merchantFbId = intentExtras.getString("merchant_fb_id");
		logoUrl = intentExtras.getString("image_logo");
		// This screen reads the short text under "description_short", not "caption".
		caption = intentExtras.getString("description_short");
		descriptionExisting = intentExtras.getString("description_existing");
		existingCodeShow = intentExtras.getString("existing_code_show");
		// The logo image is requested only for a URL that is not the empty string.
		if (!"".equals(logoUrl)) {
			ImageView imgObjMerchantTxnIcon = (ImageView) findViewById(R.id.imgLogo);
			ImageLoader.loadImage(logoUrl, imgObjMerchantTxnIcon);
		}

		// Merchant name
		TextView txtMerchantName = (TextView) findViewById(R.id.lblMerchantName);
		txtMerchantName.setText(merchantName);
		TextView txtMerchantDescS = (TextView) findViewById(R.id.lblMerchantDescShort);		
		txtMerchantDescS.setText(caption);
		
		TextView txtMerchantDescription = (TextView) findViewById(R.id.tvAddDummyDesc);
		txtMerchantDescription.setText(descriptionExisting);
		
		TextView txtMerchantCodeShow = (TextView) findViewById(R.id.txtDummyCode);
		// The label gets a colon added after the extra's text.
		txtMerchantCodeShow.setText(existingCodeShow + ":");
		
		EventBus.getInstance().addListener("Added card success", eventListener);
		// Now process the quit button
		ImageButton btnClose = (ImageButton) findViewById(R.id.btnBack);
		btnClose.setOnClickListener(new CloseDummyCardListener(this));
		
		ImageButton btnConfirm = (ImageButton) findViewById(R.id.btnDummyConfirm);
		btnConfirm.setOnClickListener(confirmClickListener);
	}
	
	/**
	 * This is set at construction, before onCreate wires it to the confirm button.
	 */
	private View.OnClickListener confirmClickListener = new AddDummyCardSubmitListener(this);
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1:
			SpannableString msgSpan = new SpannableString(getString(R.string.adding_card));
			float scaleValue = 1f;
			TypedValue outValue = new TypedValue();
			getResources().getValue(R.dimen.p_dialog, outValue, true);
			scaleValue = outValue.getFloat();	
			// The span covers the whole message and is scaled by the p_dialog dimen.
			msgSpan.setSpan(new RelativeSizeSpan(scaleValue), 0, msgSpan.length(), 0);
			ProgressDialog pDialog = new ProgressDialog(this);
			pDialog.setMessage(msgSpan);
			dialog = pDialog;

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
		// Unregisters the same listener object that onCreate added.
		EventBus.getInstance().removeListener("Added card success", eventListener);
		android.support.v4.app.a.a(this.findViewById(R.id.add_dummy_card_dialog));
		System.gc();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When finishOnResume is true, the activity finishes on its next resume.
		if (finishOnResume)
			this.finish();
	}
}
