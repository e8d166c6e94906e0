/*
 * Handles the Yes answer: cancels the question, asks the screen named by fromScreen to show its
 * vouchers, closes the store dialog through the event bus and finishes the claim screen.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

/**
 * Yes listener for confirm dialog
 */
final class ConfirmYesListener implements DialogInterface.OnClickListener {
    private FeedbackDialogClickListener parent;

    ConfirmYesListener(FeedbackDialogClickListener parent) {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();

        // The comparison ignores case; fromScreen must be non-null, and values other than maintab
        // or merchanttab skip the tab event but still finish.
        if (parent.activity.fromScreen.equalsIgnoreCase("maintab"))
            EventBus.getInstance().dispatch("ViewVoucher", 3);
        else if (parent.activity.fromScreen.equalsIgnoreCase("merchanttab"))
            EventBus.getInstance().dispatch("MerchantViewVoucher", 2);

        EventBus.getInstance().dispatch("FinishStoreDialog", "");
        parent.activity.finish();
    }
}
