/*
 * Loads one merchant method from CardApi off the main thread and splits the named JSON array of
 * the reply into objects for a subclass. doInBackground parses the raw reply, and onPostExecute
 * looks up arrayKey and calls onJsonArrayLoaded. The callback gets null when the reply could not
 * be parsed as an object, and is not called when the array is empty or the key is missing.
 */
package com.fennero.alacards;

import android.content.Context;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonArrayTask extends AsyncTask
{
  String token;
  String merchantId;
  private String arrayKey;
  int position;

  /**
   * context is not stored. position is kept so subclasses can pick one item.
   */
  public BaseJsonArrayTask(Context context, String arrayKey, int position, String token, String merchantId)
  {
    this.arrayKey = arrayKey;
    this.position = position;
    this.token = token;
    this.merchantId = merchantId;
  }

  private JSONObject fetchJson(String[] params)
  {
    JSONObject json;
    try
    {
      // params[0] names the merchant method to fetch; a reply that is not a JSON object leaves
      // json null.
      json = new JSONObject(CardApi.fetchMerchantMethod(this.token, this.merchantId, params[0]));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      json = null;
    }
    return json;
  }

  protected Object doInBackground(Object[] params)
  {
    return fetchJson((String[])params);
  }

  public abstract void onJsonArrayLoaded(JSONObject[] items);

  protected void onPostExecute(Object result)
  {
	JSONObject        json           = (JSONObject)result;
	JSONObject[]      items          = null;
	
	if (json != null)
	{
		if ((!(json.equals(""))))
	    {
	    	try
	        {
	    		// the server answers "new" requests under the "new_action" key
	    		if (arrayKey.equalsIgnoreCase("new"))
	    			arrayKey = "new_action";
	        	
	    		JSONArray array = json.getJSONArray(arrayKey);
	        	
	    		// An empty array skips the callback, so subclasses never receive a zero-length
	    		// array.
	    		if (array.length() > 0){
	    			items = new JSONObject[array.length()];
	        		
	    			for (int i = 0; i < array.length(); ++i)
	    			{
	    				items[i] = array.getJSONObject(i);
	    			}
	        		
	    			onJsonArrayLoaded(items);
	    		}
	    	}
	    	catch (JSONException e)
	    	{
	    		e.printStackTrace();
	    	}
	    }
	}
	else
		onJsonArrayLoaded(items);
  }
}
