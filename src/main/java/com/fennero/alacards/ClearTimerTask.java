/*
 * Drops the activity's timer reference when the scheduled time passes; TimerTask.run executes on
 * the Timer's own background thread, not on the UI thread.
 */
package com.fennero.alacards;

import java.util.TimerTask;

/**
 * Timer task for clearing timer
 */
final class ClearTimerTask extends TimerTask {
    private AddCardMemberedConfirmDialogActivity activity;

    ClearTimerTask(AddCardMemberedConfirmDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        activity.timer = null;
    }
}
