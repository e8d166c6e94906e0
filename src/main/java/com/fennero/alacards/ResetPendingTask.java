/*
 * Nulls AddOwnCardDialogActivity's timer field on the Timer thread, so null checks on that field
 * pass again.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class ResetPendingTask extends TimerTask {
	private AddOwnCardDialogActivity activity;
	ResetPendingTask(AddOwnCardDialogActivity activity) {
		super();
		this.activity	= activity;
	}
	@Override
	public final void run() {
		
		activity.timer	= null;
	}
}
