/*
 * Shows the About dialog with the app's version name and a support contact line. The title,
 * message and OK button are each scaled by a float read from their own dimen resource (p_dialog,
 * p_dialog2 and p_dialog3) and wrapped in a RelativeSizeSpan, so a value of 1.5 draws that text at
 * 1.5 times its normal size.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    private TabSettingsActivity activity;

    AboutClickListener(TabSettingsActivity tabSettingsActivity) {
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        // Kept as "0" when the package lookup throws NameNotFoundException, so the dialog still
        // opens with a version to show.
        String verName = "0";
        try {
            verName = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        SpannableString title = new SpannableString("About");
        TypedValue titleSize = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog, titleSize, true);
        title.setSpan(new RelativeSizeSpan(titleSize.getFloat()), 0, title.length(), 0);
        // The version label and name come first, then a newline and the email line.
        SpannableString message = new SpannableString(new StringBuilder(String.valueOf(this.activity.getString(R.string.version))).append(" ").append(verName).append("\nEmail: support@walletapp.example").toString());
        TypedValue messageSize = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog2, messageSize, true);
        message.setSpan(new RelativeSizeSpan(messageSize.getFloat()), 0, message.length(), 0);
        SpannableString okLabel = new SpannableString(this.activity.getString(R.string.ok));
        TypedValue buttonSize = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog3, buttonSize, true);
        okLabel.setSpan(new RelativeSizeSpan(buttonSize.getFloat()), 0, okLabel.length(), 0);
        // The OK button only cancels the dialog.
        new AlertDialog.Builder(this.activity).setTitle(title).setMessage(message).setPositiveButton(okLabel, new AboutOkListener(this)).show();
    }
}
