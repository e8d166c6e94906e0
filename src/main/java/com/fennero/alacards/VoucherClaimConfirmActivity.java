/*
 * onCreate reads the coupon id, cashier code, origin and card colour from the extras, loads the
 * logo and type images, tints the panel and the Done button with the card colour, and sets
 * listeners on Done and View voucher. The static accessors give those listeners the private coupon
 * id and cashier code. Dialog id 0 is the sending-feedback progress dialog.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.image.ImageLoader;

/**
 * Shown after an outlet voucher is claimed with a cashier code: the voucher and the code for the
 * cashier. Done asks whether the cashier has seen it (FeedbackDialogClickListener), where the user
 * may also send feedback (ClaimSubmitTask).
 */
public class VoucherClaimConfirmActivity extends WardupActivity {

	private String couponId;
	private String cashierCode;
	String fromScreen;
	/**
	 * The feedback form while it is open.
	 */
	Dialog loadingDialog;

	static String getCouponId(VoucherClaimConfirmActivity activity) {
		return activity.couponId;
	}

	static String getCashierCode(VoucherClaimConfirmActivity activity) {
		return activity.cashierCode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_claim_confirm);

		Bundle extras = getIntent().getExtras();
		couponId = extras.getString("coupon_id");
		cashierCode = extras.getString("cashier_code");
		fromScreen = extras.getString("from");
		String cardColor = extras.getString("cardColor");

		// Each loadImage call makes a new loader, but the cache is shared, so an image already
		// shown elsewhere appears at once.
		ImageLoader.loadImage(extras.getString("card_logo_image"), (ImageView) findViewById(R.id.imgLogo));
		ImageLoader.loadImage(extras.getString("type_image"), (ImageView) findViewById(R.id.imgVoucherType));
		((TextView) findViewById(R.id.txtVoucherDescription)).setText(extras.getString("description"));
		((TextView) findViewById(R.id.txtCashierCode)).setText(cashierCode);
		// cardColor is hex without the leading hash, so "FF8800" becomes "#FF8800". A missing or
		// malformed value makes parseColor throw and onCreate fail.
		findViewById(R.id.VoucherDesPanel).setBackgroundColor(Color.parseColor("#" + cardColor));

		CustomTextView doneButton = (CustomTextView) findViewById(R.id.btnDone);
		doneButton.setRoundCornerBacgroundColor(cardColor);
		doneButton.setOnClickListener(new FeedbackDialogClickListener(this));
		findViewById(R.id.btnViewVoucher).setOnClickListener(new ViewVoucherClickListener(this));
	}

	/**
	 * Creates the progress dialog shown while the feedback is sent.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			SpannableString ss = new SpannableString(getString(R.string.sending_feedback));
			TypedValue outValue = new TypedValue();
			getResources().getValue(R.dimen.p_dialog, outValue, true);
			ss.setSpan(new RelativeSizeSpan(outValue.getFloat()), 0, ss.length(), 0);
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(ss);
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		android.support.v4.app.a.a(findViewById(R.id.voucher_claim_confirm));
		System.gc();
	}
}
