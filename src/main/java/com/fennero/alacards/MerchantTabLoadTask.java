package com.fennero.alacards;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the step items and opens the step dialog at the item chosen by position.
 */
final class MerchantTabLoadTask extends BaseJsonArrayTask
{
  private MerchantTabCard card;
  private final String param2;

MerchantTabLoadTask(MerchantTabCard paramMerchantTabCard, Context paramContext, String paramString1, int paramInt, String paramString2, String paramString3, String paramString4)
  {
	// The position passed up is always 0, so paramInt has no effect and item 0 is shown.
	super(paramContext, paramString1, 0, paramString2, paramString3);
    this.card = paramMerchantTabCard;
    this.param2 = paramString4;
  }

  @Override
  public final void onJsonArrayLoaded(JSONObject[] paramArrayOfJSONObject)
  {
	if (paramArrayOfJSONObject != null)
	{
	    // pendingAction counts every item. "step" must hold an integer, because
	    // NumberFormatException is not caught here.
	    this.card.pendingAction = paramArrayOfJSONObject.length;
	    try
	    {
	      this.card.counter = Integer.parseInt(paramArrayOfJSONObject[this.position].getString("step"));
	      this.card.dialogMessage = paramArrayOfJSONObject[this.position].getString("message");
	      this.card.jsonItems = paramArrayOfJSONObject;
	      this.card.showStepDialog(this.card.jsonItems, this.position, this.token, this.merchantId, this.card.dialogMessage, this.param2);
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
	
    // Runs for a null result too, so a failed load still closes dialog 1.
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
