package com.fennero.alacards;

import android.widget.Toast;

/**
 * Toast duration 0 is Toast.LENGTH_SHORT.
 */
final class ConnectionErrorToast2 implements Runnable {
    private LoadMessagesTask task;

    ConnectionErrorToast2(LoadMessagesTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, R.string.toast_connection_error, 0).show();
    }
}
