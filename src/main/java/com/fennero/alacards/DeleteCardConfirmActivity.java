/*
 * Asks the user to confirm deleting a merchant's card. It reads the MerchantName, token,
 * merchantid and requestid extras, writes the question into txtDeleteCardConfirm, and sizes the
 * margins of the yes and no image buttons to the screen width. It then attaches a
 * DeleteYesClickListener and a DeleteNoClickListener. Dialog id 1 is a progress dialog with the
 * deleting_cards text, and the token, merchantId and requestId fields are package-visible.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeleteCardConfirmActivity extends Activity {

	String merchantId;
	String token;
	String requestId;
	private String merchantName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.delete_card_confirm_layout);
		merchantName = getIntent().getStringExtra("MerchantName");
		token = getIntent().getStringExtra("token");
		merchantId = getIntent().getStringExtra("merchantid");
		requestId = getIntent().getStringExtra("requestid");
		// A missing MerchantName extra produces "Are you sure you want to delete null Card?",
		// since %s formats null as "null".
		String deleteCardMsg = String.format("Are you sure you want to delete %s Card?", merchantName);
		TextView txtView = (TextView) this
				.findViewById(R.id.txtDeleteCardConfirm);
		txtView.setText(deleteCardMsg);
		// Button margins: 5dp scaled with the screen width relative to 320dp
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		float newDpWidth = displayMetrics.widthPixels / displayMetrics.density;
		float widthScale = newDpWidth / 320;
		final float scale = this.getResources().getDisplayMetrics().density;
		int pixels = (int) (5 * scale);
		// Example: a 720px screen at density 2 is 360dp, so widthScale is 1.125, pixels is 10 and
		// scaledPixels is (int) 11.25 = 11. Unlike the custom text views, this is not clamped, so
		// margins shrink on screens narrower than 320dp.
		int scaledPixels = (int) (pixels * widthScale);

		// The LayoutParams already attached to each button are changed in place; the casts require
		// both buttons to be ImageViews laid out inside a LinearLayout.
		LinearLayout.LayoutParams btnYesParams = (LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.btnYes))
				.getLayoutParams();
		btnYesParams.setMargins(scaledPixels, scaledPixels, scaledPixels,
				scaledPixels);

		LinearLayout.LayoutParams btnNoParams = (LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.btnNo))
				.getLayoutParams();
		btnNoParams.setMargins(scaledPixels, scaledPixels, scaledPixels,
				scaledPixels);

		((ImageView) findViewById(R.id.btnYes))
				.setOnClickListener(new DeleteYesClickListener(this));
		((ImageView) findViewById(R.id.btnNo))
				.setOnClickListener(new DeleteNoClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		if (id == 1) {
			SpannableString ss1 = new SpannableString(
					getString(R.string.deleting_cards));
			TypedValue tv = new TypedValue();
			this.getResources().getValue(R.dimen.p_dialog, tv, true);
			float pDialog = tv.getFloat();
			// RelativeSizeSpan multiplies the message's text size by the p_dialog dimension, which
			// getFloat reads as a float value.
			ss1.setSpan(new RelativeSizeSpan(pDialog), 0, ss1.length(), 0);
			ProgressDialog progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			progressDialog.setMessage(ss1);
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		android.support.v4.app.a.a(this.findViewById((R.id.leave_confirm)));
		System.gc();
	}

}
