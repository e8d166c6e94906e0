/*
 * Sets the own-card dialog activity's finishOnResume flag to true whenever this callback's event
 * fires.
 */
package com.fennero.alacards;

final class AddOwnCardCallback extends EventCallback {
    private AddOwnCardDialogActivity activity;

    AddOwnCardCallback(AddOwnCardDialogActivity addOwnCardDialogActivity) {

        activity = addOwnCardDialogActivity;
    }

    @Override
    public final void onEvent(Object data) {
        activity.finishOnResume = true;
    }
}
