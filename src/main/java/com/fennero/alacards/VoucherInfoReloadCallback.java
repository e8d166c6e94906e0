/*
 * Event callback that closes VoucherInfoActivity on its event, ignoring the payload, just as the
 * finish callback does.
 */
package com.fennero.alacards;

final class VoucherInfoReloadCallback extends EventCallback {
    private VoucherInfoActivity activity;

    VoucherInfoReloadCallback(VoucherInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onEvent(Object o) {
        activity.finish();
    }
}
