package com.fennero.alacards;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;

/**
 * Asks for logout confirmation. Text sizes come from dimen resources: the title uses p_dialog, the
 * message p_dialog2, and both buttons p_dialog3.
 */
final class LogoutClickListener implements View.OnClickListener {
    TabSettingsActivity activity;

    LogoutClickListener(TabSettingsActivity tabSettingsActivity) {
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        SpannableString spannableString = new SpannableString(this.activity.getString(R.string.ok));
        TypedValue typedValue = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog3, typedValue, true);
        spannableString.setSpan(new RelativeSizeSpan(typedValue.getFloat()), 0, spannableString.length(), 0);
        SpannableString spannableString2 = new SpannableString(this.activity.getString(R.string.cancel));
        TypedValue typedValue3 = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog3, typedValue3, true);
        spannableString2.setSpan(new RelativeSizeSpan(typedValue3.getFloat()), 0, spannableString2.length(), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // OK leads to the logout flow. Cancel does nothing beyond the dialog closing itself.
        builder.setPositiveButton(spannableString, new LogoutConfirmListener(this));
        builder.setNegativeButton(spannableString2, new LogoutCancelListener(this));
        SpannableString spannableString3 = new SpannableString(this.activity.getString(R.string.logout_dialog_msg));
        TypedValue typedValue5 = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog2, typedValue5, true);
        spannableString3.setSpan(new RelativeSizeSpan(typedValue5.getFloat()), 0, spannableString3.length(), 0);
        SpannableString spannableString4 = new SpannableString(this.activity.getString(R.string.logout_dialog_title));
        TypedValue typedValue7 = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog, typedValue7, true);
        spannableString4.setSpan(new RelativeSizeSpan(typedValue7.getFloat()), 0, spannableString4.length(), 0);
        builder.setMessage(spannableString3).setTitle(spannableString4).setIcon(android.R.drawable.ic_dialog_info);
        // The dialog is created only after the buttons, message, title and icon are all set.
        builder.create().show();
    }
}
