/*
 * Handles the signup submit button. A non-null timer acts as a one-second lock, so taps while it
 * is set are ignored. When free, it schedules SignupTimerTask to clear the lock after 1000 ms. If
 * validateFields passes, it also shows dialog 3 and starts SignupThread.
 */
package com.fennero.alacards;

import android.view.View;

import java.util.Timer;

final class SignupSubmitClickListener implements View.OnClickListener {
	private SignupEmailActivity activity;

    SignupSubmitClickListener(SignupEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.timer == null) {
			activity.timer = new Timer();
			activity.timer.schedule(new SignupTimerTask(activity), 1000);
			if (SignupEmailActivity.validateFields(activity)) {
				activity.showDialog(3);
				new SignupThread(activity).start();
			}
		}
	}
}
