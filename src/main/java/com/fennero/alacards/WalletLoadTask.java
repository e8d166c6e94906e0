/*
 * Loads the wallet as an AsyncTask in three steps that share this task's fields and the
 * activity's. onPreExecute, on the UI thread, fills the list at once from the cached card JSON,
 * padded to four slots. fetchCards, on the background thread, gets fresh or cached JSON and
 * records the outcome in cards, invalidToken and activity.isLoading. onPostExecute applies that
 * list, then shows the invalid-token dialog, a network-error dialog, or the refreshed list, and
 * may open the selected card.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.CardDetails;
import com.elmevel.intouch.alacards.data.SearchState;

import java.util.ArrayList;

import org.json.JSONException;

final class WalletLoadTask extends AsyncTask
{
	TabWalletActivity activity;
	
	/**
	 * Set by fetchCards when the response's "code" value is "1"; it takes precedence over every
	 * other outcome in onPostExecute.
	 */
	private boolean invalidToken = false;
	
	// The fetched cards, handed to the activity and its adapter on the UI thread.
	private ArrayList<CardDetails> cards;
	
	private WalletLoadTask(TabWalletActivity activity)
	{
		this.activity = activity;
	}
	
	WalletLoadTask(TabWalletActivity activity, byte b)
	{
		this(activity);
	}
	
	@Override
	protected final void onPreExecute()
	{
		// The dialog is shown here and dismissed at the end of this method. The posted
		// ShowWalletLoadingRunnable also dispatches "Loading" 0 and shows it, and fetchCards posts
		// HideWalletLoadingRunnable to dismiss it.
		activity.showDialog(activity.updatingDialogId);
		
		activity.handler.post(new ShowWalletLoadingRunnable(this));
		
		String cache = activity.getCachedCardJson();
		
		// getCachedCardJson must not return null, because this check sits outside the try. An
		// empty cache skips straight to the dismiss below.
		if (cache.length() > 0)
		{
			try 
			{
				activity.cards = CardApi.parseCardList(cache);

				if (activity.cards.size() > 0)
		        {
		        	TabWalletActivity.enableRefresh(activity, true);
		        }
				else
				{
					RelativeLayout rl = (RelativeLayout) activity.findViewById(R.id.cautionDialog);
					rl.setVisibility(View.VISIBLE);
				}
				
 				// The lower bound always holds, so any list of up to three cards is padded to
 				// four. One shared CardDetails with branch "-100" fills every empty slot: 1 cached
 				// card gets 3 references to it. With 0 cards, the caution panel shown above is
 				// hidden again below, because the padded list then has 4 entries.
 				if (activity.cards.size() >= 0 && activity.cards.size() <= 3)
				{
					activity.cacheCards(cache);
					
					// Pad the list with blank cards up to four slots
					int empty = 4 - activity.cards.size();
					CardDetails blankCard = new CardDetails();
					
					for (int i = 1; i <= empty; i++)
					{	
						blankCard.setBranch("-100");						
						activity.cards.add(blankCard);
					}				
				}

 				activity.cardAdapter.setCards(activity.cards);
 				
 				// Sets activity.selectedIndex from the cached list before the fresh fetch runs.
 				activity.cardAdapter.findSamsungIndex();

				if (activity.cards.size() > 0)
				{
					RelativeLayout rl = (RelativeLayout) activity.findViewById(R.id.cautionDialog);
					rl.setVisibility(View.INVISIBLE);
				}
			}
 			catch (JSONException e) 
			{
				e.printStackTrace();
				// An unparsable cache shows the caution panel; other exceptions are only logged.
				activity.handler.post(new ShowCautionDialogRunnable(this));
			}
 			catch (Exception e)
 			{
 				e.printStackTrace();
 			}
		}

		try
		{
			activity.dismissDialog(activity.updatingDialogId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs off the UI thread. The result is always null, so onPostExecute reads the task's and the
	 * activity's fields instead.
	 */
	@Override
	protected final Object doInBackground(Object... params)
	{
		return this.fetchCards();
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		// Null when fetchCards never built a list: no token, an empty or invalid-token response,
		// or an exception before the list was created. The activity then keeps the cached list
		// from onPreExecute.
		if (cards != null)
		{
			activity.cards = cards;
			activity.cardAdapter.setCards(cards);
		}
		
		// canRefresh sets the panel first; the normal-refresh branch below may set it again from
		// the list size.
		if (!activity.canRefresh)
		{
			RelativeLayout rl = (RelativeLayout) activity.findViewById(R.id.cautionDialog);
			rl.setVisibility(View.VISIBLE);
		}
		else
		{
			RelativeLayout rl = (RelativeLayout) activity.findViewById(R.id.cautionDialog);
			rl.setVisibility(View.INVISIBLE);
		}
		
		// Outcomes are checked in order: invalid token first, then no list at all because neither
		// the cache nor the fetch produced one, then the normal refresh.
		if (invalidToken)
		{
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
	        
			SpannableString pHint = new SpannableString("Invalid token. Please logout and login again.");
			TypedValue tv = new TypedValue();
			// Each dimen is read as a raw float and applied as a relative text size. For example,
			// a value of 0.8 draws the message at 80% of its default size.
			activity.getResources().getValue(R.dimen.p_dialog2, tv, true);
			float l = tv.getFloat();
			pHint.setSpan(new RelativeSizeSpan(l), 0, pHint.length(), 0);
			
			SpannableString pTitle = new SpannableString("Invalid token");
			TypedValue tv2 = new TypedValue();
			activity.getResources().getValue(R.dimen.p_dialog, tv2, true);
			float l2 = tv2.getFloat();
			pTitle.setSpan(new RelativeSizeSpan(l2), 0, pTitle.length(), 0);
	
			SpannableString strOK = new SpannableString(activity.getString(R.string.ok));
			TypedValue tv5 = new TypedValue();
			activity.getResources().getValue(R.dimen.p_dialog3, tv5, true);
			float l5 = tv5.getFloat();
			strOK.setSpan(new RelativeSizeSpan(l5), 0, strOK.length(), 0);
	        
	        // The dialog cannot be cancelled, so the only way out is the button, which logs the
	        // user out.
	        builder.setPositiveButton(strOK, new LogoutDialogListener(this))
	        	.setCancelable(false)
	        	.setMessage(pHint)
	        	.setTitle(pTitle).show();
		}
		else if (activity.cards == null)
		{
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
	        
			SpannableString pHint = new SpannableString(activity.getString(R.string.network_error));
			TypedValue tv = new TypedValue();
			activity.getResources().getValue(R.dimen.p_dialog2, tv, true);
			float l = tv.getFloat();
			pHint.setSpan(new RelativeSizeSpan(l), 0, pHint.length(), 0);
			
			SpannableString pTitle = new SpannableString("Network Error");
			TypedValue tv2 = new TypedValue();
			activity.getResources().getValue(R.dimen.p_dialog, tv2, true);
			float l2 = tv2.getFloat();
			pTitle.setSpan(new RelativeSizeSpan(l2), 0, pTitle.length(), 0);
	
			SpannableString strOK = new SpannableString(activity.getString(R.string.ok));
			TypedValue tv5 = new TypedValue();
			activity.getResources().getValue(R.dimen.p_dialog3, tv5, true);
			float l5 = tv5.getFloat();
			strOK.setSpan(new RelativeSizeSpan(l5), 0, strOK.length(), 0);
	        
	        builder.setPositiveButton(strOK, new NoDataDismissListener(this))
	        	.setCancelable(false)
	        	.setMessage(pHint)
	        	.setTitle(pTitle).show();
		}
		else
		{
			// fetchCards sets isLoading when there was no token or the response was empty. The
			// error dialog then appears while the list below is still refreshed.
			if (activity.isLoading)
			{
				// The server could not be reached: the title bar switches to its offline button.
				EventBus.getInstance().dispatch("Offline", "");
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
		        
				SpannableString pHint = new SpannableString(activity.getString(R.string.network_error));
				TypedValue tv = new TypedValue();
				activity.getResources().getValue(R.dimen.p_dialog2, tv, true);
				float l = tv.getFloat();
				pHint.setSpan(new RelativeSizeSpan(l), 0, pHint.length(), 0);
				
				SpannableString pTitle = new SpannableString("Network Error");
				TypedValue tv2 = new TypedValue();
				activity.getResources().getValue(R.dimen.p_dialog, tv2, true);
				float l2 = tv2.getFloat();
				pTitle.setSpan(new RelativeSizeSpan(l2), 0, pTitle.length(), 0);
		
				SpannableString strOK = new SpannableString(activity.getString(R.string.ok));
				TypedValue tv5 = new TypedValue();
				activity.getResources().getValue(R.dimen.p_dialog3, tv5, true);
				float l5 = tv5.getFloat();
				strOK.setSpan(new RelativeSizeSpan(l5), 0, strOK.length(), 0);
		        
		        builder.setPositiveButton(strOK, new NetworkErrorDismissListener(this))
		        	.setCancelable(false)
		        	.setMessage(pHint)
		        	.setTitle(pTitle).show();
			}

			activity.cardAdapter.notifyDataSetChanged();

	   		try
	   		{
		   		if (activity.cards.size() > 0)
		   		{
		   			try
		   			{
		   				RelativeLayout rl = (RelativeLayout) activity.findViewById(R.id.cautionDialog);
		   				rl.setVisibility(View.INVISIBLE);
		   			}
		   			catch (Exception e)
		   			{
		   				e.printStackTrace();
		   			}
		   		}
		   		else
		   		{
		   			RelativeLayout rl = (RelativeLayout) activity.findViewById(R.id.cautionDialog);
		   			rl.setVisibility(View.VISIBLE);
		   		}   			
	   		}
	   		catch (Exception e)
	   		{
	   			e.printStackTrace();
	   		}

	   		// Category "2" dispatches two events. Otherwise, when the category equals the
	   		// subcategory and is "0" or "1", the card whose note matches the search query is
	   		// selected and opened. Any other combination does nothing more.
	   		if (SearchState.getInstance().getCategoryId().equals("2"))
	   		{
				EventBus.getInstance().dispatch("blank gone", "");
				EventBus.getInstance().dispatch("Get message", 2);
	   		}
	   		else
	   		{
				if (SearchState.getInstance().getCategoryId().equals(SearchState.getInstance().getSubcategoryId()))
				{
					if (SearchState.getInstance().getCategoryId().equals("0") || SearchState.getInstance().getCategoryId().equals("1"))
					{
						activity.cardAdapter.findSelectedIndex();
						TabWalletActivity.openSelectedCard(activity);
						
						TabWalletActivity.clearSkipProfileCheck(activity, false);
					}
				}
	   		}
		}
		
		// Runs on every path, including after a dialog is shown.
		activity.cardListView.setAdapter(activity.cardAdapter);
	}

    /**
     * Background-thread half of the load. It writes cards, invalidToken and activity.isLoading for
     * onPostExecute, posts HideWalletLoadingRunnable on every path, and always returns null.
     */
    private String fetchCards()
    {
		String token;
		
		token = activity.getAuthToken();

		if (token.length() > 0)
		{
	        try 
	        {
	        	String resp;
	        	
	        	// A network call happens only when BalanceState reports a change or the cache is
	        	// empty; otherwise the cached JSON is reused as the response. The change flag is
	        	// cleared after fetching, so the next load reads the cache.
	        	if (BalanceState.getInstance().isChanged() || activity.getCachedCardJson().equals(null) || activity.getCachedCardJson().isEmpty())
	        	{
	        		resp = CardApi.fetchAccountInfo(token);
	        		if (BalanceState.getInstance().isChanged() == true)
	        			BalanceState.getInstance().setChanged(false);
	        	}
	        	else
	        	{
	        		resp = activity.getCachedCardJson();
	        	}
	        	
	            // A "code" value of "1" means an invalid token: the list is not parsed,
	            // invalidToken is set, and isLoading is left unchanged.
	            if(resp.length() > 0 && !TabWalletActivity.getJsonValue(resp, "code").equals("1"))
	            {
		        	//parse cards
		        	cards = new ArrayList<CardDetails>();
		            cards = CardApi.parseCardList(resp);
		            
		            // For example, 2 cards are cached and padded with 2 references to one blank
		            // card, and 5 cards are cached as they are. 0 cards are neither cached nor
		            // padded, though the adapter still reports 4 slots.
		            if (cards.size() > 0 && cards.size() <= 3)
		            {
		            	activity.cacheCards(resp);
		            	
		            	// Pad the list with blank cards up to four slots
		            	int max = 4;
		            	int empty = max - cards.size();
		            	CardDetails blankCard = new CardDetails();
		            	
		            	for (int i = 1; i <= empty; i++)
		            	{	
		            		blankCard.setBranch("-100");						
		            		cards.add(blankCard);
		            	}
		            }
		            else
		            {
		            	if (cards.size() > 3)
		            		activity.cacheCards(resp);
		            }

		            activity.isLoading = false;
	            }
	            else
	            {
	            	if (TabWalletActivity.getJsonValue(resp, "code").equals("1"))
	            	{
	            		invalidToken = true;
	            	}
	            	else
	            	{
	            		// Empty response: if the activity has a list, onPostExecute dispatches
	            		// "Offline" and shows the network-error dialog.
	            		activity.isLoading = true;
	            	}
	            }
	            activity.handler.post(new HideWalletLoadingRunnable(this));
	        } 
	        catch (JSONException e) 
	        {
				e.printStackTrace();
				activity.handler.post(new HideWalletLoadingRunnable(this));
			}
	        catch (Exception e)
	        {
				activity.handler.post(new HideWalletLoadingRunnable(this));
	        }
		}
		else
		{
			// A missing token counts as a failed load, the same as an empty response.
			activity.isLoading = true;
			activity.handler.post(new HideWalletLoadingRunnable(this));
		}
        
        return null;
    }
}
