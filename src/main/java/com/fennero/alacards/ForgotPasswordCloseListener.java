/*
 * Close button of the forgot-password dialog: it dismisses activity.dialog only when that dialog
 * is showing, so extra taps do nothing.
 */
package com.fennero.alacards;

import android.view.View;

final class ForgotPasswordCloseListener implements View.OnClickListener
{
    ForgotPasswordCloseListener(SignInForgotPasswordDialogListener parent)
    {
        this.parent = parent;
    }

    private SignInForgotPasswordDialogListener parent;

    public final void onClick(View v)
    {
        if (parent.activity.dialog.isShowing()) parent.activity.dialog.dismiss();
    }
}
