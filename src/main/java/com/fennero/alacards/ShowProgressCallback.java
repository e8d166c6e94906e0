/*
 * Shows the group's dialog 1; exceptions from showDialog go back to the event dispatcher.
 */
package com.fennero.alacards;

final class ShowProgressCallback extends EventCallback {
    private TabAddCardActivityGroup activity;

    ShowProgressCallback(TabAddCardActivityGroup group) {
        this.activity = group;
    }

    @Override
    public final void onEvent(Object object) {
        this.activity.showDialog(1);
    }
}
