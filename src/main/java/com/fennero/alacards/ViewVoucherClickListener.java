package com.fennero.alacards;

import android.view.View;

/**
 * Callback for ViewVoucher button click
 */
final class ViewVoucherClickListener implements View.OnClickListener {
    private VoucherClaimConfirmActivity activity;

    ViewVoucherClickListener(VoucherClaimConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(View view) {
        // Posts ViewVoucher with payload 3 and closes the cashier-code screen before this screen
        // finishes.
        EventBus.getInstance().dispatch("ViewVoucher", 3);
        EventBus.getInstance().dispatch("FinishStoreDialog", "");
        activity.finish();
    }
}
