package com.fennero.alacards;

import android.widget.Toast;

/**
 * Posted from the background message fetch so the connection-error toast runs on the UI thread.
 */
final class ConnectionErrorToast2 implements Runnable {
    private LoadMessagesTask task;

    ConnectionErrorToast2(LoadMessagesTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, R.string.toast_connection_error, Toast.LENGTH_SHORT).show();
    }
}
