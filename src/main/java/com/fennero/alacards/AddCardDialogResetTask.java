/*
 * Timer task that, when run, clears the activity's timer field back to null so later code sees no
 * timer pending.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class AddCardDialogResetTask extends TimerTask
{
    AddCardDialogResetTask(AddCardDialogActivity activity)
    {
        this.activity = activity;
    }

    private AddCardDialogActivity activity;

    @Override
    public final void run()
    {
        activity.timer = null;
    }
}
