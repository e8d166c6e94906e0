/*
 * Opens SortCardActivity from the settings tab; no extras are passed to it.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class SortCardClickListener implements View.OnClickListener {
    private TabSettingsActivity activity;

    SortCardClickListener(TabSettingsActivity tabSettingsActivity) {
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent dialogIntent = new Intent(this.activity, SortCardActivity.class);
        this.activity.startActivity(dialogIntent);
    }
}
