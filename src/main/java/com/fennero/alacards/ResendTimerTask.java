package com.fennero.alacards;

import java.util.TimerTask;

final class ResendTimerTask extends TimerTask {

	
	private UserInfoConfirmActivity activity;
	
	ResendTimerTask(UserInfoConfirmActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		// Releases the save lock. This runs on the Timer's own thread, not the UI thread.
		activity.timer=null;
	}

}
