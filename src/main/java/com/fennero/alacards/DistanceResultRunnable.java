/*
 * Runs on the activity's handler after sorting: shows the full branch count, refreshes the list,
 * then dismisses dialog 20 if a progress dialog exists.
 */
package com.fennero.alacards;

final class DistanceResultRunnable implements Runnable
{
	private DistanceCalculationTask task;
	
	DistanceResultRunnable(DistanceCalculationTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		MapListActivity.setStoreNumber(this.task.activity, this.task.stores.size());
		this.task.activity.storeAdapter.notifyDataSetChanged();

		try
		{
			if (this.task.activity.progressDialog != null)
			{
				this.task.activity.dismissDialog(20);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
