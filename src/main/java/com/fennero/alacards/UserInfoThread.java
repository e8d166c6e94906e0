/*
 * Fetches the member profile with the saved token away from the UI thread. On success it posts a
 * UserInfoIntentRunnable to the activity's handler. On any exception it dismisses dialog 1 and
 * opens PopUpActivity with the get_user_fail message.
 */
package com.fennero.alacards;

import android.content.Intent;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.MemberProfile;

final class UserInfoThread extends Thread {
    TabSettingsActivity activity;

    UserInfoThread(TabSettingsActivity tabSettingsActivity) {
        super();
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void run() {
        try {
            MemberProfile profile = CardApi.getMemberProfile(this.activity.getSavedToken());
            // The profile is handed to the runnable, which opens the editor on the handler's
            // thread.
            this.activity.handler.post(new UserInfoIntentRunnable(this, profile));
        } catch (Exception e) {
            try {
                // Needed so the progress dialog shown by UserInfoClickListener does not stay on
                // screen after a failure.
                this.activity.dismissDialog(1);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            Intent popupIntent = new Intent(this.activity, PopUpActivity.class);
            popupIntent.putExtra("text_display", this.activity.getString(R.string.get_user_fail));
            this.activity.startActivity(popupIntent);
        }
    }
}
