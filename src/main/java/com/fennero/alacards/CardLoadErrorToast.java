/*
 * Runnable posted to the card tab's handler that shows a short connection-error toast, using the
 * owning task's card activity as the Context.
 */
package com.fennero.alacards;

import android.widget.Toast;

final class CardLoadErrorToast implements Runnable {

    private CardLoadTask task;

    CardLoadErrorToast(CardLoadTask t) {
        this.task = t;
    }

    public final void run() {
        Toast.makeText(task.card, R.string.toast_connection_error, Toast.LENGTH_SHORT).show();
    }
}
