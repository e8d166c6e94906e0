/*
 * Asks the user to confirm logout in an AlertDialog with OK and Cancel buttons.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    /**
     * Package-visible because LogoutConfirmListener reads it.
     */
    TabSettingsActivity activity;

    LogoutClickListener(TabSettingsActivity tabSettingsActivity) {
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        // Both button labels are scaled by the same p_dialog3 factor, so OK and Cancel match in
        // size.
        SpannableString okLabel = new SpannableString(this.activity.getString(R.string.ok));
        TypedValue okSize = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog3, okSize, true);
        okLabel.setSpan(new RelativeSizeSpan(okSize.getFloat()), 0, okLabel.length(), 0);
        SpannableString cancelLabel = new SpannableString(this.activity.getString(R.string.cancel));
        TypedValue cancelSize = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog3, cancelSize, true);
        cancelLabel.setSpan(new RelativeSizeSpan(cancelSize.getFloat()), 0, cancelLabel.length(), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // OK goes to LogoutConfirmListener, which checks the network before logging out.
        builder.setPositiveButton(okLabel, new LogoutConfirmListener(this));
        // Cancel has no work of its own; pressing it just closes the dialog.
        builder.setNegativeButton(cancelLabel, new LogoutCancelListener(this));
        SpannableString message = new SpannableString(this.activity.getString(R.string.logout_dialog_msg));
        TypedValue messageSize = new TypedValue();
        // The message uses p_dialog2 and the title uses p_dialog. Each span covers the whole
        // string, from 0 to its length.
        this.activity.getResources().getValue(R.dimen.p_dialog2, messageSize, true);
        message.setSpan(new RelativeSizeSpan(messageSize.getFloat()), 0, message.length(), 0);
        SpannableString title = new SpannableString(this.activity.getString(R.string.logout_dialog_title));
        TypedValue titleSize = new TypedValue();
        this.activity.getResources().getValue(R.dimen.p_dialog, titleSize, true);
        title.setSpan(new RelativeSizeSpan(titleSize.getFloat()), 0, title.length(), 0);
        builder.setMessage(message).setTitle(title).setIcon(android.R.drawable.ic_dialog_info);
        // The builder is fully set up before create(), so the shown dialog has its buttons,
        // message, title and icon.
        builder.create().show();
    }
}
