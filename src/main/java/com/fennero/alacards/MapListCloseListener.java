/*
 * Closes the store list screen: refreshTask is cancelled first when it is set, then the activity
 * finishes.
 */
package com.fennero.alacards;

import android.view.View;

final class MapListCloseListener implements View.OnClickListener
{
	private MapListActivity activity;
	
	MapListCloseListener(MapListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (this.activity.refreshTask != null)
		{
			this.activity.refreshTask.cancel();
		}
		
		this.activity.finish();
	}
}
