/*
 * Loads a merchant's offer list in the background. doInBackground fetches the merchant detail with
 * the tab's token and id and parses it into sixteen parallel lists, one entry per offer at the
 * same index in each. onPostExecute, back on the UI thread, either reports an error through
 * RedeemMessageHandler message 1 or gives the lists to the adapter and sends message 0.
 */
package com.fennero.alacards;

import android.os.AsyncTask;
import android.os.Message;

import com.elmevel.intouch.alacards.api.CardApi;

import java.util.ArrayList;

/**
 * Loads the merchant's offers off the UI thread and hands them to the tab's RedeemListAdapter.
 * RedeemMessageHandler then closes the "refreshing offers" dialog and shows the list, or a toast
 * when the reply could not be read.
 */
final class RedeemLoadTask extends AsyncTask<String, Void, Integer> {

	private MerchantTabRedeem tab;

	/**
	 * Index i of every list describes the same offer, so the lists must be read together and never
	 * reordered one by one.
	 */
	private ArrayList<String> merchantIds = new ArrayList<String>();
	private ArrayList<String> merchantNames = new ArrayList<String>();
	private ArrayList<String> redemptionIds = new ArrayList<String>();
	private ArrayList<String> points = new ArrayList<String>();
	private ArrayList<String> descriptions = new ArrayList<String>();
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private ArrayList<String> merchantFbIds = new ArrayList<String>();
	private ArrayList<String> infos = new ArrayList<String>();
	private ArrayList<String> termsAndConditions = new ArrayList<String>();
	private ArrayList<String> redeemUrls = new ArrayList<String>();
	private ArrayList<String> availabilities = new ArrayList<String>();
	private ArrayList<String> redeemFlags = new ArrayList<String>();
	private ArrayList<String> redeemMessages = new ArrayList<String>();
	private ArrayList<String> pointMessages = new ArrayList<String>();
	private ArrayList<String> buttonTexts = new ArrayList<String>();
	private ArrayList<Integer> needCallScripts = new ArrayList<Integer>();

	private RedeemLoadTask(MerchantTabRedeem tab) {
		this.tab = tab;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	RedeemLoadTask(MerchantTabRedeem tab, byte unused) {
		this(tab);
	}

	/**
	 * Returns the number of offers, or -1 when the reply is not an offer list.
	 */
	@Override
	protected final Integer doInBackground(String... params) {
		// The varargs parameters are unused; all inputs come from the tab.
		String response = CardApi.fetchMerchantDetail(tab.token, tab.merchantId);
		return CardApi.parseRedemptions(response, merchantIds, merchantNames, redemptionIds, points,
				descriptions, imageUrls, merchantFbIds, infos, termsAndConditions, redeemUrls,
				availabilities, redeemFlags, redeemMessages, pointMessages, buttonTexts, needCallScripts);
	}

	@Override
	protected final void onPostExecute(Integer count) {
		RedeemMessageHandler handler = new RedeemMessageHandler(tab);
		// A negative count means the reply could not be read. The empty view is cleared and
		// message 1 carries the connection-error string for the toast.
		if (count < 0) {
			tab.emptyView.setText("");
			handler.sendMessage(Message.obtain(handler, 1, tab.getString(R.string.toast_connection_error)));
			return;
		}
		// The lists come in the order of setData's parameters: the redemption id is the row's
		// redeem code, the redeem message its extra text.
		tab.redeemAdapter.setData(count, merchantIds, merchantNames, redemptionIds, points,
				descriptions, imageUrls, merchantFbIds, infos, termsAndConditions, redeemUrls,
				availabilities, redeemFlags, redeemMessages, pointMessages, buttonTexts, needCallScripts);
		// A count of 0 also takes this path, so an empty offer list is handled like a full one.
		tab.emptyView.setText("");
		handler.sendEmptyMessage(0);
	}
}
