/*
 * Loads the user's cards for the sort screen in the background. onPreExecute shows the progress
 * dialog, doInBackground fetches account data with the token, and onPostExecute parses it on the
 * UI thread. A card with order -1 goes to the fixed-card list and the rest fill the sortable
 * adapter. An empty list, a failed fetch or an unparseable response posts a toast and finishes the
 * activity.
 */
package com.fennero.alacards;

import android.os.AsyncTask;
import android.view.View;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.CardDetails;

import java.util.ArrayList;

final class LoadCardsTask3 extends AsyncTask {
	SortCardActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		String content = "";
		// An empty token skips the network call, and the null result then takes the network-error
		// branch.
		if (activity.getToken().length() > 0) {
			content = CardApi.fetchAccountInfo(activity.getToken());
		} else
			content = null;
		return content;
	}

	@Override
	protected final void onPostExecute(Object result) {
		int fixedPos = -1;
		String response = (String) result;
		if (response != null && response.length() > 0) {
			try {
				activity.cards = CardApi.parseCardList(response);
				// check fixed card
				if (activity.cards.size() != 0) {
					for (int i = 0; i < activity.cards.size(); i++) {
						// If several cards have order -1, each one replaces the fixed list in turn
						// and fixedPos ends at the last of them, so only that card is removed
						// below.
						if (activity.cards.get(i).getOrder() == -1) {
							fixedPos = i;
							ArrayList<CardDetails> blankCardList = new ArrayList<CardDetails>();
							blankCardList.add(activity.cards.get(i));
							activity.fixedCardAdapter.setCards(blankCardList);
							activity.fixedCardAdapter.notifyDataSetChanged();
							activity.cardFixedList.setVisibility(View.VISIBLE);
						}
					}
					// newCards is the same list object as activity.cards, so the removal also
					// takes the fixed card out of activity.cards, which UploadCardsTask later
					// reads.
					ArrayList<CardDetails> newCards = activity.cards;
					if (fixedPos >= 0)
						newCards.remove(fixedPos);

					activity.cardAdapter.setCards(newCards);
					activity.cardAdapter.notifyDataSetChanged();

				} else {
					activity.handler.post(new NoCardToastRunnable2(this));
					activity.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.handler
						.post(new NetworkErrorFinishRunnable(this));
				activity.finish();
			}
		} else {
			activity.handler
					.post(new NetworkErrorRunnable(this));
			activity.finish();
		}
		// The dialog is dismissed on every outcome; dismissDialog throws if the dialog was never
		// shown, so a failure here is only logged.
		try {
			activity.dismissDialog(activity.refreshDialogId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.showDialog(activity.refreshDialogId);
	}

	private LoadCardsTask3(SortCardActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte parameter is not used; it only selects this package-visible constructor.
	 */
	LoadCardsTask3(SortCardActivity activity, byte marker) {
		this(activity);
	}
}
