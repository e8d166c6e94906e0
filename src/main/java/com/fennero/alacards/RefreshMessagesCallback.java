/*
 * When the refresh event fires, it marks the message tab as refreshing and then asks it to reload
 * its messages.
 */
package com.fennero.alacards;

final class RefreshMessagesCallback extends EventCallback {
    private TabMessageActivity activity;

    RefreshMessagesCallback(TabMessageActivity tabMessageActivity) {
        this.activity = tabMessageActivity;
    }

    @Override
    public final void onEvent(Object object) {
        TabMessageActivity.setRefreshing(this.activity, true);
        this.activity.loadMessages();
    }
}
