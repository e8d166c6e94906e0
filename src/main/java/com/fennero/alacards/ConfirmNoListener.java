/*
 * Handles the No answer to the shown-to-cashier question by cancelling that dialog only; the
 * parent listener passed in is not kept.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

/**
 * No listener for confirm dialog
 */
final class ConfirmNoListener implements DialogInterface.OnClickListener {

    ConfirmNoListener(FeedbackDialogClickListener parent) {
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
