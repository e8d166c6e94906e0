/*
 * Sign-up button on sign-in: it starts SignupEmailActivity for a result with request code 1.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class SignInSignupListener implements View.OnClickListener
{
    SignInSignupListener(SignIN activity)
    {
        this.activity = activity;
    }

    private SignIN activity;

    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, SignupEmailActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
