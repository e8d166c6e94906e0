/*
 * Restores the main screen's controls when the offline event arrives. It re-enables the refresh
 * button with the activity's refresh listener and points the offline button at the network check
 * listener. Errors such as a missing view are logged, not rethrown.
 */
package com.fennero.alacards;

import android.widget.ImageButton;

/**
 * Re-enables the refresh button and sets the offline button listener
 */
final class OfflineButtonCallback extends EventCallback {
    private wardUPMain activity;

    OfflineButtonCallback(wardUPMain activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onEvent(Object o) {
        try {
            activity.refreshButton.setEnabled(true);
            activity.refreshButton.setOnClickListener(activity.refreshClickListener);
            ImageButton networkBtn = (ImageButton) activity.findViewById(R.id.btnOffline);
            networkBtn.setOnClickListener(activity.networkCheckListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
