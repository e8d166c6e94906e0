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
        // "0" is shown if the package lookup fails.
        String verName = "0";
        try {
            verName = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        SpannableString spannableString = new SpannableString("About");
        TypedValue typedValue = new TypedValue();
        // Same scale resources as the other dialogs: title p_dialog, message p_dialog2, button
        // p_dialog3.
        this.activity.getResources().getValue(R.dimen.p_dialog, typedValue, true);
        spannableString.setSpan(new RelativeSizeSpan(typedValue.getFloat()), 0, spannableString.length(), 0);
        // The message is "<version label> <versionName>" with the support email on the next line.
        SpannableString spannableString2 = new SpannableString(new StringBuilder(String.valueOf(this.activity.getString(R.string.version))).append(" ").append(verName).append("\nEmail: support@walletapp.example").toString());
        TypedValue typedValue3 = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog2, typedValue3, true);
        spannableString2.setSpan(new RelativeSizeSpan(typedValue3.getFloat()), 0, spannableString2.length(), 0);
        SpannableString spannableString3 = new SpannableString(this.activity.getString(R.string.ok));
        TypedValue typedValue5 = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog3, typedValue5, true);
        spannableString3.setSpan(new RelativeSizeSpan(typedValue5.getFloat()), 0, spannableString3.length(), 0);
        new AlertDialog.Builder(this.activity).setTitle(spannableString).setMessage(spannableString2).setPositiveButton(spannableString3, new AboutOkListener(this)).show();
    }
}
