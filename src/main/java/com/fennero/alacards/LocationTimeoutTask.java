/*
 * TimerTask that posts LocationTimeoutRunnable to the activity's handler, so the timeout check
 * runs on the handler's thread.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class LocationTimeoutTask extends TimerTask
{
	MapListActivity activity;
	
	LocationTimeoutTask(MapListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		this.activity.handler.post(new LocationTimeoutRunnable(this));
	}

}
