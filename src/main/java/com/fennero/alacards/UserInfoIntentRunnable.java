/*
 * Runs on the handler's thread with a fetched MemberProfile. It hides progress dialog 1, then
 * opens EditUserInfoActivity with the profile's fields passed as extras. A failure to dismiss,
 * such as the dialog never being shown, is printed and does not stop the editor from opening.
 */
package com.fennero.alacards;

import android.content.Intent;

import com.elmevel.intouch.alacards.data.MemberProfile;

final class UserInfoIntentRunnable implements Runnable {
    private UserInfoThread thread;
    private final MemberProfile info;

    UserInfoIntentRunnable(UserInfoThread thread, MemberProfile memberProfile) {
        this.thread = thread;
        this.info = memberProfile;
    }

    @Override
    public final void run() {
        try {
            this.thread.activity.dismissDialog(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent dialogIntent = new Intent(this.thread.activity, EditUserInfoActivity.class);
        // The extra keys are what EditUserInfoActivity reads back; renaming one here without
        // changing it there leaves that field empty.
        dialogIntent.putExtra("username", this.info.getUsername());
        dialogIntent.putExtra("firstname", this.info.getFirstName());
        dialogIntent.putExtra("lastname", this.info.getLastName());
        dialogIntent.putExtra("dob", this.info.getDob());
        dialogIntent.putExtra("mobile", this.info.getMobile());
        dialogIntent.putExtra("gender", this.info.getGender());
        dialogIntent.putExtra("city", this.info.getCity());
        dialogIntent.putExtra("relationship", this.info.getRelationship());
        dialogIntent.putExtra("kids", this.info.getKids());
        dialogIntent.putExtra("celebrating", this.info.getCelebrating());
        this.thread.activity.startActivity(dialogIntent);
    }
}
