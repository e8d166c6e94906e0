/*
 * Shows and enables the main screen's back button when the online event arrives, making it pop the
 * current view of the add-card tab group. It also points the offline button at the activity's
 * network check listener. Any exception, such as from a missing view, is logged instead of thrown.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.ImageButton;

/**
 * Shows the back button and sets the offline button listener
 */
final class OnlineButtonCallback extends EventCallback {
    private wardUPMain activity;

    OnlineButtonCallback(wardUPMain activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onEvent(Object o) {
        try {
            activity.backButton.setEnabled(true);
            activity.backButton.setVisibility(View.VISIBLE);
            activity.backButton.setOnClickListener(new TabAddCardClickListener(this));
            ImageButton networkBtn = (ImageButton) activity.findViewById(R.id.btnOffline);
            networkBtn.setOnClickListener(activity.networkCheckListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
