/*
 * Loads the merchant cards for the activity's category and shows them in the list. onPreExecute
 * starts with an empty list. doInBackground fetches and parses the category into activity.cards
 * and keeps the same reference. onPostExecute sets the empty-state text, gives the list to
 * cardAdapter and posts RefreshCardListRunnable through the activity's handler.
 */
package com.fennero.alacards;

import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.CustomerProfile;

import java.util.ArrayList;

final class LoadCardsTask extends AsyncTask {
    AddCardShowCardListActivity activity;
    private ArrayList<CustomerProfile> cards;

    private LoadCardsTask(AddCardShowCardListActivity addCardShowCardListActivity) {
        this.activity = addCardShowCardListActivity;
    }

    LoadCardsTask(AddCardShowCardListActivity addCardShowCardListActivity, byte b) {
        this(addCardShowCardListActivity);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // An empty result shows the empty_add_card message; otherwise the empty-state text is
        // cleared.
        if (cards.size() > 0)
            activity.emptyView.setText("");
        else
            activity.emptyView.setText(R.string.empty_add_card);
        activity.cardAdapter.setCards(this.cards);
        activity.handler.post(new RefreshCardListRunnable(this));

    }

    private String fetchCategories() {
        String resp = CardApi.fetchCategory(activity.token, activity.category, activity.categoryName);
        activity.cards = CardApi.parseMerchantList(resp);
        return "";

    }

    @Override
    protected final Object doInBackground(Object... params) {
        fetchCategories();
        // cards and activity.cards refer to the same list, so later changes to one show in the
        // other.
        cards = activity.cards;
        return null;
    }

    @Override
    protected final void onPreExecute() {
        cards = new ArrayList<CustomerProfile>();

    }

    @Override
    protected final void onProgressUpdate(Object... values) {

    }

}
