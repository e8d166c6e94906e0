/*
 * Loads a step array for MerchantTabCard and opens the card's step dialog at the first item. The
 * items, their count, and the first item's step number and message are stored on the card before
 * showStepDialog runs, so later dialogs can reuse them. Dialog 1 is then dismissed.
 */
package com.fennero.alacards;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class MerchantTabLoadTask extends BaseJsonArrayTask
{
  private MerchantTabCard card;
  private final String method;

MerchantTabLoadTask(MerchantTabCard card, Context context, String arrayKey, int position, String token, String merchantId, String method)
  {
	// The position passed up is always 0, so the position argument has no effect and item 0 is shown.
	super(context, arrayKey, 0, token, merchantId);
    this.card = card;
    this.method = method;
  }

  @Override
  public final void onJsonArrayLoaded(JSONObject[] items)
  {
	if (items != null)
	{
	    this.card.pendingAction = items.length;
	    try
	    {
	      // A missing "step" or "message" key is caught below and skips the step dialog.
	      this.card.counter = Integer.parseInt(items[this.position].getString("step"));
	      this.card.dialogMessage = items[this.position].getString("message");
	      this.card.jsonItems = items;
	      this.card.showStepDialog(this.card.jsonItems, this.position, this.token, this.merchantId, this.card.dialogMessage, this.method);
	    }
	    catch (JSONException localJSONException)
	    {
	      localJSONException.printStackTrace();
	    }
	    try
	    {
	      this.card.dismissDialog(1);
	    }
	    catch (Exception localException2)
	    {
	      localException2.printStackTrace();
	    }
	}
	
    // This also runs for null items, so the loading dialog closes when the fetch fails.
    try
    {
      this.card.dismissDialog(1);
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
  }
}
