package com.fennero.alacards;

import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.Transaction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * onPreExecute shows the vouchers parsed from cachedVouchersJson. The background step fetches and caches
 * coupons and prunes the local coupon store. onPostExecute rebuilds the list adapter.
 */
final class VoucherLoadTask2 extends AsyncTask {
    TabVoucherActivity activity;

    private VoucherLoadTask2(TabVoucherActivity activity) {
        this.activity = activity;
    } 

    private Void loadVouchers() {
        // An empty token skips the fetch, so allVouchers keeps what onPreExecute parsed.
        if (activity.token.length() > 0) {
            String response = CardApi.fetchNotifications(activity.token);
            // An empty reply counts as a connection error. The toast goes through the handler
            // because this runs off the UI thread.
            if (response.length() > 0) {
                ArrayList fetched = CardApi.parseCoupons(response);
                if (fetched.size() > 0) {
                    activity.allVouchers = fetched;
                    // The raw reply is cached before sorting, so the cache keeps server order.
                    activity.cacheVouchers(response);
                    activity.sortVouchers(activity.allVouchers);
                    activity.voucherAdapter.setVouchers(activity.allVouchers);
                    ArrayList storedCoupons = new ArrayList();
                    activity.helper.open();
                    storedCoupons = activity.helper.getCoupons();
                    ArrayList<String> fetchedIds = new ArrayList<String>();
                    for (Object voucher : fetched) {
                        fetchedIds.add(((Transaction) voucher).getBalance());
                    }
                    // Drop stored coupons that are no longer in the fetched list
                    for (int i = storedCoupons.size() - 1; i >= 0; i--) {
                        // A stored coupon survives only if its coupon id is in the fetched list.
                        if (!fetchedIds.contains(((HashMap)storedCoupons.get(i)).get("couponId"))) {
                           activity.helper.deleteCoupon((String)((HashMap)storedCoupons.get(i)).get("couponId"), (String)((HashMap)storedCoupons.get(i)).get("merchantId"));
                        }
                    }
                    activity.helper.close();
                } else {
                    // An empty list is cached and given to the adapter, but allVouchers is not
                    // replaced. onPostExecute then shows allVouchers.
                    if (fetched.size() == 0) {
                        activity.cacheVouchers(response);
                        activity.voucherAdapter.setVouchers(fetched);
                    }
                }
            } else {
            	activity.handler.post(
				new ToastErrorRunnable(this));
            }
        }
        return null;
    }

    protected final Object doInBackground(Object... params)
    {
        return loadVouchers();
    }

    protected final void onPostExecute(Object obj) {
        if (activity.allVouchers.size() > 0)
        {
        	activity.emptyView.setText("");
        } else
        {
        	activity.emptyView.setText(R.string.empty_voucher);
        }
        // A new adapter is built on every load and filled from allVouchers.
        activity.voucherAdapter = new VoucherAdapter(activity, activity.context);
        activity.voucherListView.setAdapter(activity.voucherAdapter);
        activity.voucherAdapter.setVouchers(activity.allVouchers);
        activity.voucherAdapter.notifyDataSetChanged();
        
        // Value 1 ends the "Loading" state that the wallet callbacks start with 0.
        EventBus.getInstance().dispatch("Loading", Integer.valueOf(1));
        try {
			activity.dismissDialog(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    protected final void onPreExecute()
    {
        activity.showDialog(0);
        activity.cachedVouchersJson = activity.getCachedVouchers();
        activity.allVouchers = CardApi.parseCoupons(activity.cachedVouchersJson);

        // The parsed list is shown only when both cachedVouchersJson and the list are non-empty.
        if ((activity.cachedVouchersJson.length() > 0) && (activity.allVouchers.size() > 0))
        {
        	activity.sortVouchers(activity.allVouchers);
        	activity.voucherAdapter.setVouchers(activity.allVouchers);
        	activity.emptyView.setText("");
        }
        // token must be set here, because doInBackground reads it.
        activity.token = activity.getToken();
    }

    VoucherLoadTask2(TabVoucherActivity activity, byte unused) {
        this(activity);
    }
}
