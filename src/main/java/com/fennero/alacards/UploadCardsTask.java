/*
 * Saves the new card order. onPreExecute shows the progress dialog and takes the card names in
 * current list order, doInBackground submits them with the token, and onPostExecute handles the
 * reply. The activity finishes in both outcomes.
 */
package com.fennero.alacards;

import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;

import java.util.Vector;

final class UploadCardsTask extends AsyncTask {
	SortCardActivity activity;
	private Vector<String> cardNames;

	@Override
	protected final Object doInBackground(Object... params) {
		return CardApi.submitOrders(activity.getToken(), this.cardNames);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// A reply of "0" counts as success and marks BalanceState as changed; any other reply
		// shows the upload error toast.
		if (((String) result).equals("0")) {
			BalanceState.getInstance().setChanged(true);
			activity.finish();
		} else {
			activity.handler
					.post(new UploadErrorToastRunnable(this));
			activity.finish();
		}
		try {
			activity.dismissDialog(activity.refreshDialogId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.showDialog(activity.refreshDialogId);
		// Names are taken on the UI thread before the background work starts, so the order sent is
		// the order of activity.cards at this moment.
		this.cardNames = new Vector<String>();
		for (int i = 0; i < activity.cards.size(); i++) {
			this.cardNames.add(activity.cards.get(i).getName());
		}
	}

	private UploadCardsTask(SortCardActivity activity) {
		super();
		this.activity = activity;
	}

	UploadCardsTask(SortCardActivity activity, byte marker) {
		this(activity);
	}
}
