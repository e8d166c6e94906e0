/*
 * Opens TutorialActivity from the settings tab; no extras are passed to it.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class TutorialClickListener implements View.OnClickListener {
    private TabSettingsActivity activity;

    TutorialClickListener(TabSettingsActivity tabSettingsActivity) {
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent tutorialIntent = new Intent(this.activity, TutorialActivity.class);
        this.activity.startActivity(tutorialIntent);
    }
}
