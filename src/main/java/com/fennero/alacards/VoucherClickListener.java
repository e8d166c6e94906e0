/*
 * Handles a tap on an active voucher row built by VoucherAdapter. The expiry is checked again
 * against the clock at tap time. If it has passed, the listener pauses the activity, shows a
 * "Voucher Expired" alert whose Ok resumes it, and records status "4" for the coupon. Otherwise
 * the voucher's fields are copied into extras and VoucherInfoActivity is started.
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

final class VoucherClickListener implements View.OnClickListener {
	private final String expireDate;
    private final Transaction voucher;
    /**
     * Package-visible so that ExpiredDialogListener2 can reach the activity through it.
     */
    VoucherAdapter adapter;

    VoucherClickListener(VoucherAdapter adapter, String s, Transaction voucher) {
    	this.adapter = adapter;
        expireDate = s;
        this.voucher = voucher;
    }

    /**
     * expireDate is "yyyy-MM-dd HH:mm:ss" as built by the adapter, or empty when the voucher never
     * expires. Any exception, including a parse failure, is logged and the tap does nothing.
     */
    public final void onClick(View view) {
    	Date today = new Date();
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			// The length check keeps an empty never-expiring string from being parsed. Because the
			// test runs at tap time, a voucher that was active when its row was bound can still be
			// reported as expired.
			if (expireDate.length() > 0 && dateFormat.parse(expireDate).compareTo(today) < 0) {
				
				adapter.activity.onPause();
				// The title, message and button are scaled separately by p_dialog, p_dialog2 and
				// p_dialog3.
				SpannableString msg1 = new SpannableString("Voucher Expired"); 
				TypedValue val = new TypedValue();
				adapter.activity.getResources().getValue( R.dimen.p_dialog, val, true);
		   		 float pop = val.getFloat();
		 
		   		 msg1.setSpan(new RelativeSizeSpan(pop), 0, msg1.length(), 0);
				
		   		 SpannableString msg = new SpannableString("Voucher has expired");
				 TypedValue val3 = new TypedValue();	
				 adapter.activity.getResources().getValue( R.dimen.p_dialog2, val3, true);
			   		 float pop3 = val3.getFloat();
			 
			   		msg.setSpan(new RelativeSizeSpan(pop3), 0, msg.length(), 0);
			   		 SpannableString btn = new SpannableString("Ok");TypedValue val2 = new TypedValue();adapter.activity.getResources().getValue( R.dimen.p_dialog3, val2, true);
			   		 float popbtn = val2.getFloat();
			   		 btn.setSpan(new RelativeSizeSpan(popbtn), 0, btn.length(), 0);
			   		 
			 // The dialog cannot be cancelled, so back or outside taps cannot close it without
			 // running the Ok listener that pairs with onPause.
			 new AlertDialog.Builder(adapter.activity)
		        .setTitle(msg1)
		        .setMessage(msg)
		        .setCancelable(false)
		        .setPositiveButton(btn, new ExpiredDialogListener2(this))
		        .show();
				
				// This runs right after show() and does not wait for Ok.
				adapter.activity.updateCouponStatus(voucher.getMerchantId(), voucher.getBalance(), "4");
			} else {
				Intent intent = new Intent(adapter.activity, VoucherInfoActivity.class);
				intent.putExtra("token", adapter.activity.getToken());
				intent.putExtra("user_id", adapter.activity.userId);
				intent.putExtra("memberid", voucher.getMemberId());
				intent.putExtra("memberCode", voucher.getReference());
				intent.putExtra("merchantid", voucher.getMerchantId());
				intent.putExtra("name", voucher.getAmount());
				intent.putExtra("card_logo_image", voucher.getCardLogoImage());
				intent.putExtra("coupon_id", voucher.getBalance());
				intent.putExtra("description", voucher.getDescription());
				intent.putExtra("type_image", voucher.getTypeImage());
				// expire_date carries getType unchanged, so it is "No Expire" or the raw date
				// without the appended time.
				intent.putExtra("expire_date", voucher.getType());
				intent.putExtra("term_condition", voucher.getTermCondition());
				intent.putExtra("voucher_type", voucher.getTimestamp());
				
				// Opening a no_claim voucher sets status "5" and refreshes the activity's adapter,
				// so the row's tag disappears and the row no longer takes taps.
				if (voucher.getTimestamp().equalsIgnoreCase("no_claim")) {
					voucher.setStatus("5");
					adapter.activity.voucherAdapter.notifyDataSetChanged();
				}
				intent.putExtra("submerchantId", voucher.getTag());
				intent.putExtra("cashier_code", voucher.getOutletCodes());
				intent.putExtra("cardColor", voucher.getColorCard());
				intent.putExtra("from", "maintab");
				intent.putExtra("coupon_periode", voucher.getNote());
				
				adapter.activity.startActivity(intent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

}
