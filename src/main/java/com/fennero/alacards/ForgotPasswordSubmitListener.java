/*
 * Submit button of the forgot-password dialog: it checks the typed email and, if it passes, shows
 * dialog 3 and starts a ServerResponseTask with the email as its only parameter.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class ForgotPasswordSubmitListener implements View.OnClickListener
{
    ForgotPasswordSubmitListener(SignInForgotPasswordDialogListener parent)
    {
        this.parent = parent;
    }

    private SignInForgotPasswordDialogListener parent;

    public final void onClick(View v)
    {
        String email = ((EditText) parent.activity.dialog
                                                        .findViewById(R.id.edtEmailForgotPassword))
                .getText()
                .toString();
        // XOR with true negates isValidEmail, so an empty or invalid address shows the need_email
        // toast and returns before any dialog or task starts.
        if ((email.equals("")) || (SignIN.isValidEmail(email) ^ true)) {
            Toast.makeText(parent.activity, R.string.need_email,
                           Toast.LENGTH_SHORT).show();
            return;
        }
        parent.activity.showDialog(3);
        ServerResponseTask task = new ServerResponseTask(parent.activity);
        task.execute(new String[]{email});
    }
}
