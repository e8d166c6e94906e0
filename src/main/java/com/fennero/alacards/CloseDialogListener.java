/*
 * Close button of the feedback dialog; it dismisses the activity's shared feedbackDialog only
 * while that dialog is showing.
 */
package com.fennero.alacards;

import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
    private FeedbackDialogListener parent;

    CloseDialogListener(FeedbackDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        if (this.parent.activity.feedbackDialog.isShowing()) {
            this.parent.activity.feedbackDialog.dismiss();
        }
    }
}
