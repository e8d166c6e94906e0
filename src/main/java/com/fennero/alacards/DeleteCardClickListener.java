/*
 * Opens SettingDeleteCardActivity and passes it the saved token and user ID as the "Token" and
 * "UserID" extras.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class DeleteCardClickListener implements View.OnClickListener {
    private TabSettingsActivity activity;

    DeleteCardClickListener(TabSettingsActivity tabSettingsActivity) {
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent dialogIntent = new Intent(this.activity, SettingDeleteCardActivity.class);
        dialogIntent.putExtra("Token", this.activity.getSavedToken());
        dialogIntent.putExtra("UserID", this.activity.getSavedUserId());
        this.activity.startActivity(dialogIntent);
    }
}
