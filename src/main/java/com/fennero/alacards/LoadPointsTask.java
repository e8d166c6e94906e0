/*
 * Loads a member's point transactions for the point tab in two stages. onPreExecute shows a wait
 * dialog and fills the list from saved history. doInBackground fetches fresh transactions, saves
 * them as history and refreshes the balance. onPostExecute then refreshes the list, shows the
 * current balance and closes the dialog. All state lives in fields of the shared MerchantTabPoint,
 * so the tab's fields are written on the background thread and read on the UI thread.
 */
package com.fennero.alacards;

import android.os.AsyncTask;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;

final class LoadPointsTask extends AsyncTask {
	
	MerchantTabPoint tabPoint;

	private LoadPointsTask(MerchantTabPoint tabPointRef) {
		tabPoint = tabPointRef;
	}

	LoadPointsTask(MerchantTabPoint tabPointRef, byte unused) {
		this(tabPointRef);
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		// Runs off the UI thread; the raw response is kept in historyJson so it can be saved as
		// history below.
		tabPoint.historyJson = CardApi.fetchTransactionStatus(tabPoint.token, tabPoint.merchantId, tabPoint.memberId, "1");
		tabPoint.pointItems = CardApi.parseTransactions(tabPoint.historyJson);

		// The first item's unit marks the outcome. On "error", a toast is posted through the tab's
		// handler, because doInBackground runs off the UI thread. On "empty", the old list is kept
		// and nothing is saved.
		if (tabPoint.pointItems.get(0).getUnit().equalsIgnoreCase("error")) {
			tabPoint.handler.post(new LoadPointsErrorToast(this));
		} else if (!tabPoint.pointItems.get(0).getUnit().equalsIgnoreCase("empty")) {
			// fill the point list
			tabPoint.points = tabPoint.pointItems;
			// save the history
			AppPrefs.saveHistory(tabPoint, tabPoint.historyJson, tabPoint.merchantId);
		}
		
		// The balance is refreshed whatever the outcome, so onPostExecute can read it from
		// BalanceState.
		BalanceState.getInstance().refreshBalance(tabPoint.token, tabPoint.merchantId, tabPoint.memberId);
		
		return "Executed";
	}

	@Override
	protected final void onPostExecute(Object result) {
		// refresh the list
		tabPoint.pointAdapter.setItems(tabPoint.points);		
		tabPoint.pointAdapter.notifyDataSetChanged();	
		tabPoint.emptyView.setText(R.string.empty_transaction);
				
		try {
			// A zero usePoint shows "N/A". Otherwise the balance string is cut at its first dot
			// before formatting, so "1250.75" shows as pointFormat's rendering of 1250. Any
			// exception here, such as an unparsable balance, shows "..." instead.
			if (tabPoint.usePoint == 0) {
				((TextView)tabPoint.findViewById(R.id.txtCurrentPoint)).setText("N/A");
			}
			else {
				((TextView)tabPoint.findViewById(R.id.txtCurrentPoint))
				.setText(tabPoint.pointFormat.format(Double.valueOf((BalanceState.getInstance().getCurrentBalance().split("\\.")[0]))));
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			((TextView)tabPoint.findViewById(R.id.txtCurrentPoint)).setText("...");
		}
		try {
			// Dialog id 10 is the one opened in onPreExecute.
			tabPoint.dismissDialog(10);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		try {
			tabPoint.showDialog(10);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		tabPoint.emptyView.setText(R.string.please_wait);
		// Saved history is parsed first so the list shows cached transactions while the fetch
		// runs. The same "error" and "empty" markers leave the list unchanged.
		tabPoint.historyJson = AppPrefs.getHistory(tabPoint, tabPoint.merchantId);
		tabPoint.pointItems = CardApi.parseTransactions(tabPoint.historyJson);
		
		if (!tabPoint.pointItems.get(0).getUnit().equalsIgnoreCase("error")) {
			if (!tabPoint.pointItems.get(0).getUnit().equalsIgnoreCase("empty")) {
				// fill the point list
				tabPoint.points = tabPoint.pointItems;
				tabPoint.pointAdapter.setItems(tabPoint.points);		
			}
		}
	}
	
	/**
	 * Stops a load that is still running.
	 */
	final void stop() {
		// cancel(true) may interrupt the background thread, and onCancelled runs instead of
		// onPostExecute, so the list refresh and dialog dismissal there are skipped.
		cancel(true);
	}
	
	@Override
	protected final void onProgressUpdate(Object... values) {
	}
}
