/*
 * Submits the user info at most once a second. A non-null activity.timer acts as a lock, and
 * ResendTimerTask clears it after 1000 ms.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Timer;

final class SendCodeClickListener implements OnClickListener{

	private UserInfoConfirmActivity activity;
	
	SendCodeClickListener(UserInfoConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The lock is taken before validation, so even a tap on an invalid form blocks further
		// taps for that second.
		if (activity.timer==null){
			activity.timer=new Timer();
			activity.timer.schedule(new ResendTimerTask(activity), 1000);
			if (activity.validateInput()){
				new UserInfoSubmitTask(activity).execute("");
			}
		}
	}
	
}
