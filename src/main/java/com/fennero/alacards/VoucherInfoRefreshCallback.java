package com.fennero.alacards;

/**
 * Finishes the activity when the event is received
 */
final class VoucherInfoRefreshCallback extends EventCallback {
    private VoucherInfoActivity activity;

    VoucherInfoRefreshCallback(VoucherInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onEvent(Object o) {
        // Only finishes the activity. The payload is ignored and nothing is reloaded.
        activity.finish();
    }
}
