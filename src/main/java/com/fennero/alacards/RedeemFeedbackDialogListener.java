/*
 * Feedback button of the redeem success popup: each click builds a new title-less dialog from the
 * feedback layout and stores it in activity.loadingDialog. The dialog cancels on an outside touch,
 * and its save and close buttons get listeners. Those listeners reach the dialog back through this
 * listener's activity field, so the dialog must be stored before they run.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

final class RedeemFeedbackDialogListener implements View.OnClickListener
{
    RedeemFeedbackDialogListener(PopupRedeemSuccessActivity activity)
    {
        this.activity = activity;
    }

    final PopupRedeemSuccessActivity activity;

    @Override
    public final void onClick(View v)
    {
        activity.loadingDialog = new Dialog(activity);
        // The feature must be requested before setContentView.
        activity.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.loadingDialog.setContentView(R.layout.feedback);
        activity.loadingDialog.setCanceledOnTouchOutside(true);
        ImageButton saveButton = (ImageButton) activity.loadingDialog
                                                       .findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new FeedbackSubmitListener(this));
        activity.loadingDialog.show();
        // The close button can still be found after show because the content view was set above.
        ImageButton closeButton = (ImageButton) activity.loadingDialog
                                                        .findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new FeedbackCloseListener(this));
    }
}
