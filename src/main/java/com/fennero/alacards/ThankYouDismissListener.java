/*
 * OK handler for the claim thank-you dialog; it only dismisses that dialog, and the task given to
 * the constructor is not kept.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

/**
 * Close thank you dialog
 */
final class ThankYouDismissListener implements DialogInterface.OnClickListener {
    ThankYouDismissListener(ClaimSubmitTask task) {

    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
