/*
 * Close button of the feedback dialog: it dismisses the activity's loadingDialog only when that
 * dialog is showing, so repeated taps do nothing.
 */
package com.fennero.alacards;

import android.view.View;

final class FeedbackCloseListener implements View.OnClickListener
{
    FeedbackCloseListener(RedeemFeedbackDialogListener parent)
    {
        this.parent = parent;
    }

    private RedeemFeedbackDialogListener parent;

    @Override
    public final void onClick(View v)
    {
        if (parent.activity.loadingDialog.isShowing()) parent.activity.loadingDialog.dismiss();
    }
}
