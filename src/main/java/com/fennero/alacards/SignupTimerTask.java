/*
 * Timer task that clears the activity's timer field, releasing the submit button's one-second
 * lock; it runs on the Timer's own thread.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class SignupTimerTask extends TimerTask {
	private SignupEmailActivity activity;

    SignupTimerTask(SignupEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.timer = null;
	}
}
