/*
 * Click handler for the Yes answer that clears the shared balance flags, notifies event bus
 * listeners under "Exit wardup", and closes the screen with result code 10.
 */
package com.fennero.alacards;

import android.view.View;

import com.elmevel.intouch.alacards.data.BalanceState;

final class LeaveConfirmYesListener implements View.OnClickListener {

	private LeaveConfirmActivity activity;

	LeaveConfirmYesListener(LeaveConfirmActivity leaveconfirmactivity) {
		activity = leaveconfirmactivity;
	}

	@Override
	public final void onClick(View view) {
		BalanceState.getInstance().setChanged(false);
		BalanceState.getInstance().setPending(false);
		// Listeners run synchronously here, before the result is set.
		EventBus.getInstance().dispatch("Exit wardup", "");
		activity.setResult(10);
		activity.finish();
	}
}
