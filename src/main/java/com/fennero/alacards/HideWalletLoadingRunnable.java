/*
 * Ends a WalletLoadTask load: dispatches "Loading" with 1 and dismisses the activity's updating
 * dialog, logging any failure.
 */
package com.fennero.alacards;

final class HideWalletLoadingRunnable implements Runnable
{
	private WalletLoadTask task;
	
	HideWalletLoadingRunnable(WalletLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		EventBus.getInstance().dispatch("Loading", 1);
		
		try
		{
			task.activity.dismissDialog(task.activity.updatingDialogId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
