/*
 * Sets the dummy-card dialog activity's finishOnResume flag to true whenever this callback's event
 * fires.
 */
package com.fennero.alacards;

final class AddDummyCardCallback extends EventCallback {
    private AddDummyCardDialogActivity activity;

    AddDummyCardCallback(AddDummyCardDialogActivity addDummyCardDialogActivity) {

        activity = addDummyCardDialogActivity;
    }

    @Override
    public final void onEvent(Object data) {
        activity.finishOnResume = true;
    }
}
