/*
 * Builds a title-less custom dialog from the feedback layout and stores it in the activity's
 * loadingDialog, where SubmitFeedbackListener, CloseFeedbackListener and ClaimSubmitTask later
 * find it.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ImageButton;

/**
 * Show feedback dialog listener
 */
final class FeedbackNeutralListener implements DialogInterface.OnClickListener {
    FeedbackDialogClickListener parent;

    FeedbackNeutralListener(FeedbackDialogClickListener parent) {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each click replaces the field with a new dialog, so the listeners below act on the one
        // being shown.
        parent.activity.loadingDialog = new Dialog(parent.activity);
        // requestWindowFeature has to run before setContentView, or the dialog throws.
        parent.activity.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        parent.activity.loadingDialog.setContentView(R.layout.feedback);
        parent.activity.loadingDialog.setCanceledOnTouchOutside(true);
        // Setting up custom dialog
        ImageButton btnSave = (ImageButton) parent.activity.loadingDialog.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new SubmitFeedbackListener(this));
        parent.activity.loadingDialog.show();
        ImageButton btnClose = (ImageButton) parent.activity.loadingDialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new CloseFeedbackListener(this));
    }
}
