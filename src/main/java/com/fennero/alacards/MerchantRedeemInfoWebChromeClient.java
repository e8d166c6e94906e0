package com.fennero.alacards;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the page's reply as an alert message containing JSON with "code", "msg" and "data".
 */
final class MerchantRedeemInfoWebChromeClient extends WebChromeClient
{
  private MerchantRedeemInfoActivity activity;

  MerchantRedeemInfoWebChromeClient(MerchantRedeemInfoActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Code "0" shows msg in a popup. Code "1" stores the data in scriptResult and redeems. Other codes,
   * and invalid JSON, do nothing.
   */
  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString2);
      if (localJSONObject.getString("code").equals("0"))
      {
        Intent localIntent = new Intent(this.activity.context, PopUpActivity.class);
        localIntent.putExtra("text_display", localJSONObject.getString("msg"));
        this.activity.startActivity(localIntent);
      }
      else if (localJSONObject.getString("code").equals("1"))
      {
        // joins the entries of "data" into key=value pairs
        String pairs = "";
        JSONArray localJSONArray = localJSONObject.getJSONArray("data");
        int i = 0;
        while (i < localJSONArray.length())
        {
          Iterator localIterator = localJSONArray.getJSONObject(i).keys();
          while (localIterator.hasNext())
          {
            Object localObject = localIterator.next();
            pairs = pairs + String.valueOf(localObject) + "=" + localJSONArray.getJSONObject(i).getString(String.valueOf(localObject));
            // Every pair but the last is followed by "&". For example, [{a:1,b:2},{c:3}] gives
            // "a=1&b=2&c=3".
            if (localIterator.hasNext() || i < -1 + localJSONArray.length())
              pairs = pairs + "&";
          }
          ++i;
        }
        this.activity.scriptResult = pairs;
        MerchantRedeemInfoActivity.redeem(this.activity);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    // The JsResult must be confirmed or the page stays blocked. Returning true suppresses the
    // WebView's own alert dialog.
    paramJsResult.confirm();
    return true;
  }
}
