/*
 * onCreate copies every extra into fields that the listeners and callbacks read, and registers one
 * callback for "FinishStoreDialog" and one shared callback for each of the merchant and main
 * voucher event groups. It then fills in the views and, when the expiry is still ahead, posts
 * VoucherCountdownTask to timerHandler. An expiry already past shows a non-cancelable expired
 * dialog instead. onDestroy undoes each step in turn.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One voucher's details with a countdown to its expiry. "Use voucher" opens UseVoucherActivity or
 * Store_dialog by the voucher type (UseVoucherClickListener); the screen closes when the voucher
 * has been used, claimed or has expired there.
 */
public class VoucherInfoActivity extends WardupActivity {

	String voucherType, memberId, memberCode, merchantId, cardLogoImage, couponId, description, typeImage,
			expireDate, termCondition, subMerchantId, cardColor, fromScreen;
	ArrayList<String> cashierCode;

	int remainingSeconds, currentSeconds;
	TextView countdownText;
	/**
	 * Created during field initialisation on the UI thread, so the countdown runs on the main
	 * looper and can update countdownText.
	 */
	Handler timerHandler = new Handler();
	boolean busy = false;

	private VoucherCountdownTask countdownTask = new VoucherCountdownTask(this);
	// The claim is done, the merchant tab's vouchers change, the main tab's vouchers change
	private EventCallback finishCallback = new VoucherInfoFinishCallback(this);
	private EventCallback refreshCallback = new VoucherInfoRefreshCallback(this);
	private EventCallback reloadCallback = new VoucherInfoReloadCallback(this);
	/**
	 * The same arrays drive both registration and removal, so an event added to either list is
	 * also unregistered.
	 */
	private static final String[] MERCHANT_EVENTS = {"MerchantViewVoucher", "UseMerchantVoucher", "MerchantVoucherExp"};
	private static final String[] MAIN_EVENTS = {"ViewVoucher", "UseVoucher", "VoucherExp"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_info);

		Bundle extras = getIntent().getExtras();
		memberId = extras.getString("memberid");
		memberCode = extras.getString("memberCode");
		merchantId = extras.getString("merchantid");
		cardLogoImage = extras.getString("card_logo_image");
		couponId = extras.getString("coupon_id");
		description = extras.getString("description");
		typeImage = extras.getString("type_image");
		expireDate = extras.getString("expire_date");
		termCondition = extras.getString("term_condition");
		voucherType = extras.getString("voucher_type");
		subMerchantId = extras.getString("submerchantId");
		cashierCode = extras.getStringArrayList("cashier_code");
		cardColor = extras.getString("cardColor");
		fromScreen = extras.getString("from");

		EventBus.getInstance().addListener("FinishStoreDialog", finishCallback);
		for (String event : MERCHANT_EVENTS)
			EventBus.getInstance().addListener(event, refreshCallback);
		for (String event : MAIN_EVENTS)
			EventBus.getInstance().addListener(event, reloadCallback);

		ImageLoader.loadImage(cardLogoImage, (ImageView) findViewById(R.id.imgLogo));
		ImageLoader.loadImage(typeImage, (ImageView) findViewById(R.id.imgVoucherType));
		((TextView) findViewById(R.id.txtVoucherDescription)).setText(description);
		((TextView) findViewById(R.id.txtExpire)).setText("Exp : " + expireDate);
		((TextView) findViewById(R.id.txtTermCondition)).setText(termCondition);
		findViewById(R.id.VoucherDesPanel).setBackgroundColor(Color.parseColor("#" + cardColor));
		countdownText = (TextView) findViewById(R.id.txtCountdown);

		CustomTextView useButton = (CustomTextView) findViewById(R.id.btnUseVoucher);
		useButton.setRoundCornerBacgroundColor(cardColor);
		// Only these three types have a screen to use them on
		if (voucherType.equalsIgnoreCase("claim_online") || voucherType.equalsIgnoreCase("claim_more")
				|| voucherType.equalsIgnoreCase("claim_outlet")) {
			useButton.setOnClickListener(new UseVoucherClickListener(this));
		} else {
			useButton.setVisibility(View.GONE);
		}
		findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));

		// "No Expire", in any case, skips both the countdown and the expiry check.
		if (!expireDate.equalsIgnoreCase("No Expire")) {
			String date = expireDate;
			// A date without time expires at the end of that day
			if (date.length() < 11) {
				// A 10-character yyyy-MM-dd value gets the end-of-day time appended; anything 11
				// characters or longer is parsed as it is.
				date = date + " 23:59:59";
			}
			try {
				// Parsed in the device's default time zone. An unparseable date ends in the catch
				// and leaves the screen with neither a countdown nor the expired dialog.
				long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() - new Date().getTime();
				if (left < 0) {
					showExpired();
				} else {
					// Integer division drops the remainder: 90 500 ms left gives 90 seconds.
					remainingSeconds = (int) (left / 1000);
					timerHandler.post(countdownTask);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each text gets its own size scale from p_dialog, p_dialog2 or p_dialog3. outValue is reused,
	 * and each getValue overwrites it just before its span reads it.
	 */
	private void showExpired() {
		SpannableString title = new SpannableString("Voucher Expired");
		TypedValue outValue = new TypedValue();
		getResources().getValue(R.dimen.p_dialog, outValue, true);
		title.setSpan(new RelativeSizeSpan(outValue.getFloat()), 0, title.length(), 0);
		SpannableString msg = new SpannableString("Voucher has expired");
		getResources().getValue(R.dimen.p_dialog2, outValue, true);
		msg.setSpan(new RelativeSizeSpan(outValue.getFloat()), 0, msg.length(), 0);
		SpannableString ok = new SpannableString("Ok");
		getResources().getValue(R.dimen.p_dialog3, outValue, true);
		ok.setSpan(new RelativeSizeSpan(outValue.getFloat()), 0, ok.length(), 0);
		// Not cancelable, so Ok, handled by ExpiredDialogCloseListener, is the only way out.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(ok, new ExpiredDialogCloseListener(this))
				.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the posted task keeps the countdown from firing after destruction.
		timerHandler.removeCallbacks(countdownTask);
		EventBus.getInstance().removeListener("FinishStoreDialog", finishCallback);
		for (String event : MERCHANT_EVENTS)
			EventBus.getInstance().removeListener(event, refreshCallback);
		for (String event : MAIN_EVENTS)
			EventBus.getInstance().removeListener(event, reloadCallback);
		android.support.v4.app.a.a(findViewById(R.id.voucher_info));
		System.gc();
	}
}
