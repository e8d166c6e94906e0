/*
 * Opens the context menu for the clicked view in the settings activity.
 */
package com.fennero.alacards;

import android.view.View;

final class ContextMenuListener implements View.OnClickListener {
    private TabSettingsActivity activity;

    ContextMenuListener(TabSettingsActivity tabSettingsActivity) {
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        // Registering first makes the activity build this view's menu when it is opened.
        this.activity.registerForContextMenu(v);
        this.activity.openContextMenu(v);
    }
}
