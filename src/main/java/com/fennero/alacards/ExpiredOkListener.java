package com.fennero.alacards;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Close dialog and return to previous screen
 */
final class ExpiredOkListener implements DialogInterface.OnClickListener {
    private VoucherCountdownTask parent;

    ExpiredOkListener(VoucherCountdownTask parent) {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // return result to voucher activity
        parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finish();
    }
}
