/*
 * Posted to the UI thread after the categories are set; it refreshes the list, then dispatches
 * both card-list events in order.
 */
package com.fennero.alacards;

final class CardListUpdater implements Runnable {
    private CardListThread loader;

    CardListUpdater(CardListThread loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        this.loader.activity.adapter.notifyDataSetChanged();
        EventBus.getInstance().dispatch("shown card list", "");
        EventBus.getInstance().dispatch("cannot show card list", "");
    }
}
