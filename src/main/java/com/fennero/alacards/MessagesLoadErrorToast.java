/*
 * Runnable the load task posts to the messages handler so a short connection-error toast appears
 * on the UI thread, with the tab as the Context.
 */
package com.fennero.alacards;

import android.widget.Toast;

final class MessagesLoadErrorToast implements Runnable {

    private MessagesLoadTask task;

    MessagesLoadErrorToast(MessagesLoadTask messagesLoadTask) {
        this.task = messagesLoadTask;
    }

    public final void run() {
        Toast.makeText(task.messages, R.string.toast_connection_error, Toast.LENGTH_SHORT).show();
    }
}
