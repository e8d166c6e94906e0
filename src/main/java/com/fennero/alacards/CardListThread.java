package com.fennero.alacards;

import com.elmevel.intouch.alacards.api.CardApi;

import java.util.ArrayList;

/**
 * Loads card categories off the UI thread, then posts them to the activity's adapter and the list
 * refresh to the activity's handler.
 */
final class CardListThread extends Thread {
    TabAddCardActivity activity;

    CardListThread(TabAddCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        String token = this.activity.getSavedToken();
        // With an empty saved token nothing is loaded and no refresh is posted.
        if (token.length() != 0) {
            int count;
            try {
                ArrayList<String> reusableList = new ArrayList();
                ArrayList<String> reusableList2 = new ArrayList();
                count = CardApi.loadCategories(token, reusableList, reusableList2);
                // The adapter is filled and then notified through the handler, which runs posts in
                // order, so the change is applied on the UI thread.
                this.activity.handler.post(new Runnable() {
                    public void run() {
                        activity.adapter.setCategories(count, reusableList, reusableList2);
                    }
                });
                this.activity.handler.post(new CardListUpdater(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
