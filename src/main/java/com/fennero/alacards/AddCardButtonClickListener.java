/*
 * Handles the add-card button: the first click schedules AddCardDialogResetTask after 3000 ms,
 * disables the button and requests a new member. Later clicks do nothing while the activity's
 * timer is set.
 */
package com.fennero.alacards;

import android.view.View;

import java.util.Timer;

final class AddCardButtonClickListener implements View.OnClickListener
{
	private AddCardDialogActivity activity;
	
	AddCardButtonClickListener(AddCardDialogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (this.activity.timer == null)
		{
			this.activity.timer = new Timer();
			this.activity.timer.schedule(new AddCardDialogResetTask(this.activity), 3000L);
			v.setEnabled(false);
			this.activity.requestNewMember();
		}
	}
}
