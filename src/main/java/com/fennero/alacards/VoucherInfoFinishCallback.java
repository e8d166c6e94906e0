/*
 * Event callback that finishes VoucherInfoActivity whenever its event fires; the payload is
 * ignored.
 */
package com.fennero.alacards;

/**
 * Callback for Event finish activity
 */
final class VoucherInfoFinishCallback extends EventCallback {
    private VoucherInfoActivity activity;

    VoucherInfoFinishCallback(VoucherInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onEvent(Object o) {
        activity.finish();
    }
}
