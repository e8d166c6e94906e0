/*
 * Sets the add-card-with-photo activity's finishOnResume flag to true whenever this callback's
 * event fires.
 */
package com.fennero.alacards;

final class AddCardWithPhotoCallback extends EventCallback {
    private AddCardWithPhotoActivity activity;

    AddCardWithPhotoCallback(AddCardWithPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(Object data) {
        activity.finishOnResume = true;
    }
}
