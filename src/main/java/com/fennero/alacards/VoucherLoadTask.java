/*
 * Loads the voucher list for the tab in two stages. onPreExecute shows the cached JSON for cardId
 * at once; doInBackground then fetches a fresh reply from CardApi, caches it with saveVoucher and
 * prunes the coupon store. onPostExecute hands the fetched list to the adapter, updates the used
 * and available counts and dismisses progress dialog 20, which onPreExecute showed. The tab's
 * token, memberId and cardId must be set before execute.
 */
package com.fennero.alacards;

import android.os.AsyncTask;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.Transaction;

import java.util.ArrayList;
import java.util.HashMap;

final class VoucherLoadTask extends AsyncTask {

	private VoucherLoadTask(MerchantTabVoucher tab) {
		super();
		this.tab = tab;
	}

	VoucherLoadTask(MerchantTabVoucher tab, byte marker) {
		this(tab);
	}

	MerchantTabVoucher tab;

	@Override
	protected final Object doInBackground(Object... params) {
		ArrayList<Transaction> vouchers = null;
		// Replaces the cached JSON read in onPreExecute with the fresh reply.
		tab.vouchersJson = CardApi.fetchMemberCardStatus(tab.token, tab.memberId, tab.cardId);
		// An empty reply counts as a connection failure. The toast is posted through the tab's handler
		// rather than shown from this background thread.
		if (tab.vouchersJson.length() > 0) {
			vouchers = CardApi.parseCouponsNoVoucher(tab.vouchersJson);
			// A non-empty list is saved, displayed and used for pruning; an empty list is still
			// saved so the cache matches the server.
			if (vouchers.size() > 0) {
				tab.saveVoucher(tab.vouchersJson, tab.cardId);
				MerchantTabVoucher.displayVouchers(tab,vouchers);

				ArrayList<HashMap<String, String>> coupons = new ArrayList<HashMap<String, String>>();
				
				tab.couponStore.open();
				coupons=tab.couponStore.listVouchers();

				// couponCodes is filled by getView, so pruning depends on rows bound earlier, such
				// as those from the cached list. When it is empty, nothing is deleted.
				if (tab.couponCodes.size()>0){
					for (int j=coupons.size()-1;j>=0;j--){
						// drop stored coupons that are no longer among the listed vouchers
						if (!tab.couponCodes.contains(coupons.get(j).get("couponId"))){
	
							// A stored coupon is removed by its couponId and merchantId pair.
							tab.couponStore.deleteVoucher(coupons.get(j).get("couponId"),coupons.get(j).get("merchantId"));
						}
					}
				}
				tab.couponStore.close();
				
			} else if (vouchers.size() == 0) {
				tab.saveVoucher(tab.vouchersJson, tab.cardId);				
			}
		} else {
			tab.handler.post(new ConnectionErrorToast(this));
		}
		// A fetched list, even an empty one, replaces the shown vouchers in onPostExecute, on the UI
		// thread; null (no reply) keeps them.
		return vouchers;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// A null result, meaning no reply, leaves the list set in onPreExecute in the adapter; the
		// view is still refreshed below.
		if (result != null) {
			tab.voucherAdapter.setVouchers((ArrayList<Transaction>) result);
		}
		tab.voucherAdapter.notifyDataSetChanged();

		if (tab.vouchers!= null && tab.vouchers.size() != 0) {
			MerchantTabVoucher.displayVouchers(tab,tab.vouchers);
			// Used count = total minus available; for example, 10 vouchers with 7 available shows
			// "3".
			tab.usedCountText.setText(Integer.toString(tab.totalVoucherCount - MerchantTabVoucher.countAvailable(tab.vouchers)));
					((CustomTextView) tab.findViewById(R.id.txtVoucherNumber))
							.setText(String.valueOf(MerchantTabVoucher.countAvailable(tab.vouchers)));
			tab.emptyText.setText("");

		} else {
			// With no vouchers, the count resets to 0 and the empty-list text is shown.
			MerchantTabVoucher.setVoucherCount(tab,0);
			tab.emptyText.setText(R.string.empty_voucher);
		}

		// A failure to dismiss is only printed.
		try {
			tab.dismissDialog(20);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		// Dialog id 20 pairs with dismissDialog(20) in onPostExecute.
		tab.showDialog(20);
		
		// The cached JSON must be non-null, because length() is called on it.
		tab.vouchersJson = tab.getVoucher(tab.cardId);
		if (tab.vouchersJson.length() > 0) {
			
			tab.vouchers = CardApi.parseCouponsNoVoucher(tab.vouchersJson);
			
			if (tab.vouchers != null && tab.vouchers.size() > 0) {
				
				tab.voucherAdapter.setVouchers(tab.vouchers);
				MerchantTabVoucher.displayVouchers(tab,tab.vouchers);

				// pendingCount lets only the first run set the count labels here; later runs
				// update them in onPostExecute.
				if (tab.pendingCount == 0) {
					tab.usedCountText.setText(Integer.toString(tab.totalVoucherCount- MerchantTabVoucher.countAvailable(tab.vouchers)));
					((TextView) tab.findViewById(R.id.txtVoucherNumber)).setText(String.valueOf(MerchantTabVoucher.countAvailable(tab.vouchers)));

					tab.pendingCount++;
				}

				tab.emptyText.setText("");
			}
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
	}
	
}
