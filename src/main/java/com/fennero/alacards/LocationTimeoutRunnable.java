package com.fennero.alacards;

final class LocationTimeoutRunnable implements Runnable
{
	private LocationTimeoutTask task;
	
	LocationTimeoutRunnable(LocationTimeoutTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		// If a fix has arrived by now, nothing happens. A 0.0 in either coordinate counts as no
		// fix.
		// No usable fix yet: continue without a location
		if (this.task.activity.latitude == 0.0D || this.task.activity.longitude == 0.0D)
		{
			MapListActivity.loadStores(this.task.activity, 0.0D, 0.0D);
		}
	}
}
