/*
 * Back button action that pops the current view from the add-card tab group's static instance; the
 * callback passed in is not stored.
 */
package com.fennero.alacards;

import android.view.View;

/**
 * Pop the view from stack
 */
final class TabAddCardClickListener implements View.OnClickListener {
    TabAddCardClickListener(OnlineButtonCallback callback) {
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(View view) {
        TabAddCardActivityGroup.instance.popView();
    }
}
