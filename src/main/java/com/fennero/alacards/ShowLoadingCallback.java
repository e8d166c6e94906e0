/*
 * Shows the group's dialog 0 when its event fires; any exception thrown by showDialog is printed
 * and ignored.
 */
package com.fennero.alacards;

final class ShowLoadingCallback extends EventCallback {
    private TabAddCardActivityGroup activity;

    ShowLoadingCallback(TabAddCardActivityGroup group) {
        this.activity = group;
    }

    @Override
    public final void onEvent(Object object) {
        try {
            this.activity.showDialog(0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
