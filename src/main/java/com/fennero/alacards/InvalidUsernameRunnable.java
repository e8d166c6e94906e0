/*
 * Shows the invalid username message in the sign-in alert view and makes that view visible; it is
 * posted through the SignIN handler so the view is not changed from the login thread.
 */
package com.fennero.alacards;

import android.widget.TextView;

final class InvalidUsernameRunnable implements Runnable {
    private EmailLoginThread emailLoginThread;

    InvalidUsernameRunnable(EmailLoginThread emailLoginThread) {
		this.emailLoginThread = emailLoginThread;
	}

	@Override
	public final void run() {
		emailLoginThread.signIn.signinAlertView.setText(R.string.invalid_username);
		emailLoginThread.signIn.signinAlertView.setVisibility(TextView.VISIBLE);
	}
}
