/*
 * Timer task run 3000 ms after a submit that nulls the dummy dialog's timer, so the next tap is
 * accepted.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class ClearDummyCardLockTask extends TimerTask {

    private AddDummyCardDialogActivity activity;

    ClearDummyCardLockTask(AddDummyCardDialogActivity addDummyCardDialogActivity) {
        activity = addDummyCardDialogActivity;
    }

    @Override
    public final void run() {
        activity.timer = null;
    }
}
