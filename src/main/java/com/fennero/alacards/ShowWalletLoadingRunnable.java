/*
 * Starts a WalletLoadTask load: dispatches "Loading" with 0 and shows the updating dialog, logging
 * any failure.
 */
package com.fennero.alacards;

final class ShowWalletLoadingRunnable implements Runnable
{
	private WalletLoadTask task;

	ShowWalletLoadingRunnable(WalletLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		EventBus.getInstance().dispatch("Loading", 0);

		try
		{
			task.activity.showDialog(task.activity.updatingDialogId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
