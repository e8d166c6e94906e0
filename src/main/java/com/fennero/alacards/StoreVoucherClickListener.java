/*
 * Checks a voucher claim from the store dialog in a fixed order: expiry first, then whether the
 * local database marks the coupon used, then whether a store id was typed. Each failure shows an
 * alert whose title, message and button text are scaled by dimension resources, and whose Ok
 * listener decides what happens next. Only a voucher that is not expired, not used and has a
 * non-empty store id reaches claimWithCode.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

final class StoreVoucherClickListener implements View.OnClickListener {
	/**
	 * Package-visible so the Ok listeners can finish the store dialog through it.
	 */
	Store_dialog dialog;

	StoreVoucherClickListener(Store_dialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Date currentDate = new Date();
		// exp_date starts equal to now, so a "No Expire" voucher or an unparseable date compares
		// equal, not earlier, and passes the expiry check.
		Date exp_date = currentDate;

		if (!dialog.expireDate.equalsIgnoreCase("No Expire")) {
			String time = dialog.expireDate;
			// A date-only string, under 11 characters as in yyyy-MM-dd, gets the end of the day
			// appended, so the voucher stays valid through its last day.
			if (dialog.expireDate.length() < 11) {
				time += " 23:59:59";
			}

			// The pattern is parsed in the device's default time zone, which is also the zone of
			// the current Date it is compared against.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {

				exp_date = dateFormat.parse(time);

			} catch (Exception us) {
				us.printStackTrace();
			}
		}

		if (exp_date.compareTo(currentDate) < 0) {
			SpannableString title_str = new SpannableString("Voucher Expired");
			TypedValue tv = new TypedValue();
			// Each p_dialog resource is read as a plain float and used as a relative text-size
			// multiplier for the title, message and button.
			dialog.getResources().getValue(R.dimen.p_dialog, tv, true);
			float size = tv.getFloat();
			title_str.setSpan(new RelativeSizeSpan(size), 0,
					title_str.length(), 0);
			SpannableString message = new SpannableString(
					"Voucher has expired");
			tv = new TypedValue();
			dialog.getResources().getValue(R.dimen.p_dialog2, tv, true);
			size = tv.getFloat();
			message.setSpan(new RelativeSizeSpan(size), 0, message.length(), 0);
			SpannableString yes = new SpannableString("Ok");
			TypedValue tv2 = new TypedValue();
			dialog.getResources().getValue(R.dimen.p_dialog3, tv2, true);
			float size2 = tv2.getFloat();
			yes.setSpan(new RelativeSizeSpan(size2), 0, yes.length(), 0);

			// This alert is not cancelable, so only Ok closes it; that listener returns RESULT_OK
			// and finishes the store dialog.
			new AlertDialog.Builder(dialog).setTitle(title_str)
					.setMessage(message).setCancelable(false)
					.setPositiveButton(yes, new VoucherExpiredOkListener(this))
					.show();
		} else {
			boolean isCouponUsed = false;

			// The database is opened only for this lookup and closed before any alert is built.
			dialog.db.open();
			isCouponUsed = dialog.db.isCouponUsed(dialog.couponId);
			dialog.db.close();
			if (isCouponUsed) {
				SpannableString title_str = new SpannableString(
						"Invalid voucher");
				TypedValue tv = new TypedValue();
				dialog.getResources().getValue(R.dimen.p_dialog, tv, true);
				float size = tv.getFloat();
				title_str.setSpan(new RelativeSizeSpan(size), 0,
						title_str.length(), 0);
				SpannableString message = new SpannableString(
						dialog.getString(R.string.used_voucher));
				tv = new TypedValue();
				dialog.getResources().getValue(R.dimen.p_dialog2, tv, true);
				size = tv.getFloat();
				message.setSpan(new RelativeSizeSpan(size), 0, message.length(),
						0);
				SpannableString yes = new SpannableString("Ok");
				TypedValue tv2 = new TypedValue();
				dialog.getResources().getValue(R.dimen.p_dialog3, tv2, true);
				float size2 = tv2.getFloat();
				yes.setSpan(new RelativeSizeSpan(size2), 0, yes.length(), 0);

				// This alert is cancelable, and its Ok finishes the store dialog without setting a
				// result.
				new AlertDialog.Builder(dialog).setTitle(title_str)
						.setMessage(message).setCancelable(true)
						.setPositiveButton(yes, new InvalidVoucherOkListener(this))
						.show();
			} else {
				// The text is compared exactly, so input made only of spaces counts as filled.
				if (dialog.storeIdInput.getText().toString()
						.equals("")) {
					SpannableString message = new SpannableString(
							dialog.getString(R.string.empty_store_id));
					TypedValue tv = new TypedValue();
					dialog.getResources().getValue(R.dimen.p_dialog2, tv, true);
					float size = tv.getFloat();
					message.setSpan(new RelativeSizeSpan(size), 0,
							message.length(), 0);
					SpannableString yes = new SpannableString("Ok");
					TypedValue tv2 = new TypedValue();
					dialog.getResources().getValue(R.dimen.p_dialog3, tv2, true);
					float size2 = tv2.getFloat();
					yes.setSpan(new RelativeSizeSpan(size2), 0, yes.length(), 0);

					// This alert has no title, and its Ok only closes it so the user can type the
					// id.
					new AlertDialog.Builder(dialog).setMessage(message)
							.setCancelable(true)
							.setPositiveButton(yes, new EmptyStoreIdOkListener(this))
							.show();
				} else
					dialog.claimWithCode(dialog.storeIdInput.getText()
							.toString());
			}
		}
	}
}
