/*
 * Builds the feedback dialog and wires its two buttons. A new Dialog is created on each click and
 * stored in activity.feedbackDialog. The submit and close listeners read that same field, so they
 * always act on the latest dialog.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

final class FeedbackDialogListener implements View.OnClickListener {
    /**
     * Package-visible so the submit and close listeners can reach the activity.
     */
    final TabSettingsActivity activity;

    FeedbackDialogListener(TabSettingsActivity tabSettingsActivity) {
        this.activity = tabSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.feedbackDialog = new Dialog(this.activity);
        // The feature has to be requested before setContentView.
        this.activity.feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity.feedbackDialog.setContentView(R.layout.feedback);
        // A touch outside the dialog also closes it.
        this.activity.feedbackDialog.setCanceledOnTouchOutside(true);
        ((ImageButton) this.activity.feedbackDialog.findViewById(R.id.btnSave)).setOnClickListener(new FeedbackSubmitListener2(this));
        this.activity.feedbackDialog.show();
        ((ImageButton) this.activity.feedbackDialog.findViewById(R.id.btnClose)).setOnClickListener(new CloseDialogListener(this));
    }
}
