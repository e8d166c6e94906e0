/*
 * Timer task run 3000 ms after a submit that nulls the photo activity's timer, so the next tap is
 * accepted.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class ClearAddCardWithPhotoLockTask extends TimerTask {

    private AddCardWithPhotoActivity activity;

    ClearAddCardWithPhotoLockTask(AddCardWithPhotoActivity addCardWithPhotoActivity) {
        activity = addCardWithPhotoActivity;
    }

    @Override
    public final void run() {
        activity.timer = null;
    }
}
