/*
 * Closes the feedback dialog when its close button is tapped, reaching the activity's shared
 * loadingDialog through FeedbackNeutralListener and FeedbackDialogClickListener; a dialog already
 * hidden is left alone.
 */
package com.fennero.alacards;

import android.view.View;

/**
 * Event for close dialog button click
 */
final class CloseFeedbackListener implements View.OnClickListener {
    private FeedbackNeutralListener parent;

    CloseFeedbackListener(FeedbackNeutralListener parent) {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(View view) {
        if(parent.parent.activity.loadingDialog.isShowing()) {
            parent.parent.activity.loadingDialog.dismiss();
        }
    }
}
