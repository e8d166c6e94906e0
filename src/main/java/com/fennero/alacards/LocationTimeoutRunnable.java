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
		double currentLatitude = this.task.activity.latitude;
		
		double none = 0.0D;
		
		double currentLongitude = this.task.activity.longitude;
		
		// No usable fix yet: continue without a location
		if (currentLatitude == none || currentLongitude == none)
		{
			MapListActivity.loadStores(this.task.activity, none, none);
		}
	}
}
