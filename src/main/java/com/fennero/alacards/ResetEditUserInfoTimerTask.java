/*
 * Clears EditUserInfoActivity.timer when run on the Timer thread, so EditSaveClickListener accepts
 * the next save click.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class ResetEditUserInfoTimerTask extends TimerTask {
	private EditUserInfoActivity activity;
	ResetEditUserInfoTimerTask(EditUserInfoActivity activity) {
		super();
		this.activity		= activity;
	}
	@Override
	public final void run() {
		
		activity.timer	= null;
	}
}
