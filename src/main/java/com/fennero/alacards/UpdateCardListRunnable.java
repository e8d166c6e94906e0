/*
 * Runs on the UI thread after a CardLoaderThread fetch. It reports a failed fetch with a toast,
 * refreshes the adapter, and shows the caution panel only when the activity's list is empty.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

final class UpdateCardListRunnable implements Runnable
{
	private CardLoaderThread loader;
	
	UpdateCardListRunnable(CardLoaderThread loader)
	{
		this.loader = loader;
	}
	
	@Override
	public final void run()
	{
		// True when the fetch got an empty response.
		if (loader.activity.isLoading)
		{
			Toast.makeText(loader.activity.context, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
		
		loader.activity.cardAdapter.notifyDataSetChanged();
		
   		try
   		{
	   		// A null list throws here and is only logged, which leaves the caution panel as it
	   		// was.
	   		if (loader.activity.cards.size() > 0)
	   		{
	   			try
	   			{
	   				RelativeLayout rl = (RelativeLayout) loader.activity.findViewById(R.id.cautionDialog);
	   				rl.setVisibility(View.INVISIBLE);
	   			}
	   			catch (Exception e)
	   			{
	   				e.printStackTrace();
	   			}
	   		}
	   		else
	   		{
	   			RelativeLayout rl = (RelativeLayout) loader.activity.findViewById(R.id.cautionDialog);
	   			rl.setVisibility(View.VISIBLE);
	   		}   			
   		}
   		catch (Exception e)
   		{
   			e.printStackTrace();
   		}
	}
}
