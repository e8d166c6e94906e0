/*
 * Ends a CardLoaderThread load on the UI thread: dispatches "Loading" with 1, then dismisses the
 * updating dialog, logging any failure.
 */
package com.fennero.alacards;

final class HideLoaderLoadingRunnable implements Runnable
{
	private CardLoaderThread loader;
	
	HideLoaderLoadingRunnable(CardLoaderThread loader)
	{
		this.loader = loader;
	}
	
	@Override
	public final void run()
	{
		EventBus.getInstance().dispatch("Loading", 1);

		try
		{
			loader.activity.dismissDialog(loader.activity.updatingDialogId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
