/*
 * Shows progress dialog 1, then fetches the member profile on a UserInfoThread. Both its success
 * and failure paths dismiss that dialog.
 */
package com.fennero.alacards;

import android.view.View;

final class UserInfoClickListener implements View.OnClickListener {
    private TabSettingsActivity activity;

    UserInfoClickListener(TabSettingsActivity tabSettingsActivity) {
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showDialog(1);
        UserInfoThread thread = new UserInfoThread(this.activity);
        thread.start();
    }
}
