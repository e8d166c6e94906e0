package com.fennero.alacards;

import android.content.Context;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one JSON object from the merchant endpoint on a worker thread and hands the array under
 * arrayKey to onJsonArrayLoaded as a JSONObject[].
 */
public abstract class BaseJsonArrayTask extends AsyncTask
{
  String token;
  String merchantId;
  private String arrayKey;
  int position;

  /**
   * paramContext is not stored. position is kept so subclasses can pick one item.
   */
  public BaseJsonArrayTask(Context paramContext, String paramString1, int paramInt, String paramString2, String paramString3)
  {
    this.arrayKey = paramString1;
    this.position = paramInt;
    this.token = paramString2;
    this.merchantId = paramString3;
  }

  /**
   * The endpoint name must be the first argument. Returns null when the reply is not valid JSON.
   */
  private JSONObject fetchJson(String[] paramArrayOfString)
  {
    JSONObject localJSONObject;
    try
    {
      localJSONObject = new JSONObject(CardApi.fetchMerchantMethod(this.token, this.merchantId, paramArrayOfString[0]));
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      localJSONObject = null;
    }
    return localJSONObject;
  }

  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchJson((String[])paramArrayOfObject);
  }

  public abstract void onJsonArrayLoaded(JSONObject[] paramArrayOfJSONObject);

  /**
   * A null result calls onJsonArrayLoaded(null). An empty array, or a missing key, gives no
   * callback at all.
   */
  protected void onPostExecute(Object paramObject)
  {
	JSONObject        localJSONObject1           = (JSONObject)paramObject;
	JSONObject[]      arrayOfJSONObject          = null;
	
	if (localJSONObject1 != null)
	{
		if ((!(localJSONObject1.equals(""))))
	    {
	    	try
	        {
	    		// the server answers "new" requests under the "new_action" key
	    		if (arrayKey.equalsIgnoreCase("new"))
	    			arrayKey = "new_action";
	        	
	    		// The rewrite to "new_action" changes the field itself, so it holds on later runs.
	    		// A missing key throws and is only logged.
	    		JSONArray localJSONArray = localJSONObject1.getJSONArray(arrayKey);
	        	
	    		if (localJSONArray.length() > 0){
	    			arrayOfJSONObject = new JSONObject[localJSONArray.length()];
	        		
	    			for (int i = 0; i < localJSONArray.length(); ++i)
	    			{
	    				JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
	            
	    				arrayOfJSONObject[i] = localJSONObject2;
	    			}
	        		
	    			onJsonArrayLoaded(arrayOfJSONObject);
	    		}
	    	}
	    	catch (JSONException localJSONException)
	    	{
	    		localJSONException.printStackTrace();
	    	}
	    }
	}
	else
		onJsonArrayLoaded(arrayOfJSONObject);
  }
}
