package com.fennero.alacards;

import android.view.View;

/**
 * Close activity on back click if it's not busy
 */
final class BackClickListener implements View.OnClickListener {

    private VoucherInfoActivity activity;

    BackClickListener(VoucherInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(View view) {
        // While busy, the button does nothing; nothing is queued for later.
        if (!activity.busy) {
            activity.finish();
        }
    }
}
