/*
 * Refreshes the wallet on a background thread. With a non-empty auth token it fetches the account
 * info and parses it, and caches the response when it yields cards. It posts the list to the
 * activity and adapter through activity.handler. It then posts UpdateCardListRunnable and
 * HideLoaderLoadingRunnable to finish on the UI thread.
 */
package com.fennero.alacards;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.CardDetails;

import java.util.ArrayList;

import org.json.JSONException;

public final class CardLoaderThread extends Thread
{
	TabWalletActivity activity;

	public CardLoaderThread(TabWalletActivity activity)
	{
		this.activity = activity;
	}
	
	private void postHideLoading()
	{
		activity.handler.post(new HideLoaderLoadingRunnable(this));
	}
	
	@Override
	public final void run()
	{
		String token;
		
		token = activity.getAuthToken();

		// An empty token only hides the loading indicator and leaves isLoading as it was.
		if (token.length() > 0)
		{
	        try 
	        {
	        	String resp = CardApi.fetchAccountInfo(token);
	        	
	            if(resp.length() > 0)
	            {
		        	//parse cards
		            ArrayList<CardDetails> cards = CardApi.parseCardList(resp);
		            
		            if (cards.size() > 0)
		            {
		            	activity.cacheCards(resp);
		            }
	
		            // The cards reach the activity and its adapter on the UI thread, before the
		            // list update posted below.
		            activity.handler.post(new Runnable()
		            {
		            	public void run()
		            	{
		            		activity.cards = cards;
		            		activity.cardAdapter.setCards(cards);
		            	}
		            });
		            activity.isLoading = false;
	            }
	            else
	            {
	            	// An empty response sets isLoading, which makes UpdateCardListRunnable show
	            	// the network error toast.
	            	activity.isLoading = true;
	            }
	            
	            activity.handler.post(new UpdateCardListRunnable(this));
	            postHideLoading();
	        } 
	        catch (JSONException e) 
	        {
				e.printStackTrace();
				postHideLoading();
				activity.handler.post(new CautionDialogToggler(this));
			}
	        catch (Exception e)
	        {
				// Any other failure only hides the loading indicator, with no list update.
				postHideLoading();
	        }
		}
		else
		{
			postHideLoading();
		}
	}
}
