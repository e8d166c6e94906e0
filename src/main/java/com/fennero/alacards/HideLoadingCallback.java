/*
 * Hides the group's dialog 0 when its event fires; an exception, such as that dialog never having
 * been shown, is printed and ignored.
 */
package com.fennero.alacards;

final class HideLoadingCallback extends EventCallback {
    private TabAddCardActivityGroup activity;

    HideLoadingCallback(TabAddCardActivityGroup group) {
        this.activity = group;
    }

    @Override
    public final void onEvent(Object object) {
        try {
            this.activity.dismissDialog(0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
