/*
 * Posted by MapListAdapter.setStores to show the adapter's capped row count, at most 20, on the
 * activity.
 */
package com.fennero.alacards;

final class AdapterRefreshRunnable implements Runnable
{
	private MapListAdapter adapter;
	
	AdapterRefreshRunnable(MapListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void run()
	{
		MapListActivity.setStoreNumberDisplay(this.adapter.activity, this.adapter.count);
	}
	
}
