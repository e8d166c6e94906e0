/*
 * Starts PopUpActivity with SignIN as the context, passing the message in the "text_display"
 * extra, at whatever time the runnable is run.
 */
package com.fennero.alacards;

import android.content.Intent;

/**
 * Posted by SignIN.showMessage: shows the message in the pop-up screen.
 */
final class ShowMessageRunnable implements Runnable {
	private final SignIN signIn;
	private final String message;

	ShowMessageRunnable(SignIN signIn, String message) {
		this.signIn = signIn;
		this.message = message;
	}

	@Override
	public final void run() {
		Intent popup = new Intent(signIn, PopUpActivity.class);
		popup.putExtra("text_display", message);
		signIn.startActivity(popup);
	}
}
