/*
 * Click handler for one voucher row that either shows an expired dialog or opens
 * VoucherInfoActivity with the voucher's fields. An expired voucher pauses the tab and shows an
 * alert that cannot be cancelled; its OK handler resumes the tab. It also reports status "4" for
 * the coupon through updateCouponStatus. Otherwise the Transaction getters are copied into extras
 * under keys that do not always match the getter names; for example, getAmount goes to "name" and
 * getType goes to "expire_date".
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;

import com.elmevel.intouch.alacards.data.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;

final class VoucherItemClickListener implements View.OnClickListener {
		
	/**
	 * The expiry string must be empty or in "yyyy-MM-dd HH:mm:ss" form. VoucherListAdapter passes
	 * "" for "No Expire" vouchers and appends " 23:59:59" to values that hold only a date.
	 */
	VoucherItemClickListener(VoucherListAdapter adapter, String dateStringParse, Transaction voucher) {
		this.adapter = adapter;
		this.expireDate = dateStringParse;
		this.voucher = voucher;
	}
	
	/**
	 * Left package-visible because ExpiredDialogListener reaches the tab through adapter.tab.
	 */
	VoucherListAdapter adapter;
	private final String expireDate;
	private final Transaction voucher;
	
	public final void onClick(View view) {
		Date today = new Date();
		try {
			// vouchers without an expiry date carry an empty string and never count as expired
			Date exp = expireDate.length() > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(expireDate) : null;
			// A compareTo result below zero means the expiry instant has already passed. A parse
			// failure jumps to the catch, so neither the dialog nor the activity opens.
			if (exp != null && exp.compareTo(today) < 0) {
				// The tab is paused by a direct call here; ExpiredDialogListener calls onResume
				// when OK is pressed.
				adapter.tab.onPause();
				SpannableString dialogTitle = new SpannableString("Voucher Expired");
				TypedValue titleValue = new TypedValue();
				// Each span scales its text by a float read from a dimen resource: p_dialog for
				// the title, p_dialog2 for the message and p_dialog3 for the button.
				adapter.tab.getResources().getValue(R.dimen.p_dialog,titleValue, true);
				float titleFloat = titleValue.getFloat();
				dialogTitle.setSpan(new RelativeSizeSpan(titleFloat),0, dialogTitle.length(), 0);

				SpannableString dialogTitle2 = new SpannableString("Voucher has expired");
				TypedValue titleValue2 = new TypedValue();
				adapter.tab.getResources().getValue(R.dimen.p_dialog2,titleValue2, true);
				float titleFloat2 = titleValue2.getFloat();
				dialogTitle2.setSpan(new RelativeSizeSpan(titleFloat2),0, dialogTitle2.length(), 0);

				SpannableString okButton = new SpannableString("Ok");
				TypedValue titleValue4 = new TypedValue();
				adapter.tab.getResources().getValue(R.dimen.p_dialog3,titleValue4, true);
				float titleFloat3 = titleValue4.getFloat();
				okButton.setSpan(new RelativeSizeSpan(titleFloat3),0, okButton.length(), 0);

				new AlertDialog.Builder(adapter.tab)
						.setTitle(dialogTitle)
						.setMessage(dialogTitle2)
						.setCancelable(false)
						.setPositiveButton(okButton,
								new ExpiredDialogListener(this)).show();

				// Runs right after show() returns, not after OK is pressed, so the status is
				// reported even while the dialog is still open.
				adapter.tab.updateCouponStatus(voucher.getBalance(), "4");
			} else {
				Intent q = new Intent(adapter.tab, VoucherInfoActivity.class);
				q.putExtra("token", adapter.tab.getToken());
				q.putExtra("memberid", voucher.getMemberId());
				q.putExtra("memberCode", voucher.getReference());
				q.putExtra("merchantid", voucher.getMerchantId());
				q.putExtra("name", voucher.getAmount());
				q.putExtra("card_logo_image", voucher.getCardLogoImage());
				q.putExtra("coupon_id", voucher.getBalance());
				q.putExtra("description", voucher.getDescription());
				q.putExtra("type_image", voucher.getTypeImage());
				q.putExtra("expire_date", voucher.getType());
				q.putExtra("term_condition", voucher.getTermCondition());
				q.putExtra("voucher_type", voucher.getTimestamp());
				q.putExtra("coupon_periode", voucher.getNote());
				
				// Marking a no_claim voucher "5" makes the adapter hide its tag and make its row
				// non-clickable on the next redraw, which notifyDataSetChanged triggers.
				if (voucher.getTimestamp().equalsIgnoreCase("no_claim"))
				{
					voucher.setStatus("5");
					adapter.tab.voucherAdapter.notifyDataSetChanged();
				}
				q.putExtra("submerchantId", voucher.getTag());
				q.putExtra("cashier_code", voucher.getOutletCodes());
				q.putExtra("cardColor", voucher.getColorCard());
				
				q.putExtra("from", "merchanttab");

				adapter.tab.startActivity(q);
			}
		} catch (Exception e1) {
			// Any failure, including a bad date string or a null getter result, is only printed.
			e1.printStackTrace();
		}
	}	
	
}
