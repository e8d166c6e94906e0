/*
 * Button handler for a dialog on the voucher info screen: it cancels the dialog first, then
 * finishes VoucherInfoActivity.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

/**
 * Close dialog and finish
 */
final class ExpiredDialogCloseListener implements DialogInterface.OnClickListener {
    private VoucherInfoActivity activity;

    ExpiredDialogCloseListener(VoucherInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.finish();
    }
}
