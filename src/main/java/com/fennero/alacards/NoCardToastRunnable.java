/*
 * Runnable posted by DeleteCardLoadTask that shows the no_card string as a short toast on the
 * task's activity.
 */
package com.fennero.alacards;

import android.widget.Toast;

final class NoCardToastRunnable implements Runnable
{
    NoCardToastRunnable(DeleteCardLoadTask task)
    {
        this.task = task;
    }

    private DeleteCardLoadTask task;

    public final void run()
    {
        Toast.makeText(task.activity,
                       task.activity.getString(R.string.no_card),
                       Toast.LENGTH_SHORT).show();
    }
}
