/*
 * Ignores save clicks while activity.timer is set, and ResetEditUserInfoTimerTask clears it one
 * second later. Validation runs after the timer starts, so even a failed attempt blocks retries
 * for that second.
 */
package com.fennero.alacards;

import android.view.View;

import java.util.Timer;

final class EditSaveClickListener implements View.OnClickListener {
	private EditUserInfoActivity activity;
	EditSaveClickListener(EditUserInfoActivity activity) {
		super();
		this.activity	= activity;
	}
	public final void onClick(View v) {
		if (activity.timer == null) {
			activity.timer = new Timer();
			activity.timer.schedule(new ResetEditUserInfoTimerTask(activity), 1000L);
			if (EditUserInfoActivity.validateInput(activity)) {
				activity.showDialog(3);
				new EditUserInfoThread(activity).start();
			}
		}
	}
}
