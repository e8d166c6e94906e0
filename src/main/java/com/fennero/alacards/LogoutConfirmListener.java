/*
 * After logout is confirmed, it either starts LogoutTask or, with no network, opens PopUpActivity
 * with the connection error text.
 */
package com.fennero.alacards;

import android.content.DialogInterface;
import android.content.Intent;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private LogoutClickListener parent;

    LogoutConfirmListener(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.parent.activity.isNetworkAvailable()) {
            // The return skips the error popup once the task has started.
            new LogoutTask(this.parent.activity, (byte)0).execute(new String[]{""});
            return;
        }
        Intent popupIntent = new Intent(this.parent.activity, PopUpActivity.class);
        popupIntent.putExtra("text_display", this.parent.activity.getString(R.string.connection_error));
        this.parent.activity.startActivity(popupIntent);
    }
}
