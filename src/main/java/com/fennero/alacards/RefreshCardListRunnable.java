/*
 * Posted by LoadCardsTask on the activity's handler; it redraws the card list, then dispatches
 * "refresh card add finish".
 */
package com.fennero.alacards;

final class RefreshCardListRunnable implements Runnable {
    private LoadCardsTask task;


    RefreshCardListRunnable(LoadCardsTask task) {

        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.cardAdapter.notifyDataSetChanged();
        EventBus.getInstance().dispatch("refresh card add finish", "");
    }
}
