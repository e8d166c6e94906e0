/*
 * Opens the app's Facebook page in whatever app handles ACTION_VIEW for that web address.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FacebookClickListener implements View.OnClickListener {
    private TabSettingsActivity activity;

    FacebookClickListener(TabSettingsActivity tabSettingsActivity) {
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent fb = new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/walletapp"));
        this.activity.startActivity(fb);
    }
}
