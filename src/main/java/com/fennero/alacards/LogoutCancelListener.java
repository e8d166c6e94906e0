/*
 * Handles the logout dialog's Cancel button; nothing is done beyond the dialog's own closing.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
    LogoutCancelListener(LogoutClickListener logoutClickListener) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
