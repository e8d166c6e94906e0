/*
 * Hides the group's dialog 1 when its event fires; an exception, such as that dialog never having
 * been shown, is printed and ignored.
 */
package com.fennero.alacards;

final class HideProgressCallback extends EventCallback {
    private TabAddCardActivityGroup activity;

    HideProgressCallback(TabAddCardActivityGroup group) {
        this.activity = group;
    }

    @Override
    public final void onEvent(Object object) {
        try {
            this.activity.dismissDialog(1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
