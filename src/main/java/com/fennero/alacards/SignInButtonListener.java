/*
 * Sign-in button: it checks that the user name and password fields are non-empty and builds an
 * alert message from string resources for whichever is missing. It shows that message in
 * signinAlertView when either field is empty. When both are filled it shows dialog 2, clears and
 * hides the alert, and starts an EmailLoginThread on the activity.
 */
package com.fennero.alacards;

import android.view.View;

final class SignInButtonListener implements View.OnClickListener
{
    SignInButtonListener(SignIN activity)
    {
        this.activity = activity;
    }

    private SignIN activity;

    public final void onClick(View v)
    {
        Boolean err = Boolean.valueOf(false);
        String alert = "";
        if ("".equals(activity.userNameField.getText().toString())) {
            alert = alert + activity.getString(R.string.need_username);
            err = Boolean.valueOf(true);
        }
        // The else pairs with the inner if. With both fields empty the alert is need_username
        // followed by and_password; with only the password empty it is need_password.
        if ("".equals(activity.passwordField.getText().toString())) if (err
                                                                            .booleanValue()) alert = alert
                                                                                                     + activity
                                                                                                             .getString(R.string.and_password);
        else {
            alert = alert + activity.getString(R.string.need_password);
            err = Boolean.valueOf(true);
        }
        if (err.booleanValue()) {
            activity.signinAlertView.setText(alert);
            activity.signinAlertView.setVisibility(View.VISIBLE);
        } else {
            // Dialog 2 is shown before the login thread starts. INVISIBLE keeps the alert's layout
            // space.
            activity.showDialog(2);
            activity.signinAlertView.setText("");
            activity.signinAlertView.setVisibility(View.INVISIBLE);
            (new EmailLoginThread(activity)).start();
        }
    }
}
