/*
 * Click handler for the No answer of the leave confirmation that closes the screen without setting
 * a result or changing any shared state.
 */
package com.fennero.alacards;

import android.view.View;

final class LeaveConfirmNoListener implements View.OnClickListener {

	private LeaveConfirmActivity activity;

	LeaveConfirmNoListener(LeaveConfirmActivity leaveconfirmactivity) {
		activity = leaveconfirmactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
