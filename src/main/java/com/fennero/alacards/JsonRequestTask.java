/*
 * Base task for a single card request. In the background it calls CardApi.fetchCardMethodWithPin
 * with userId, token, merchantId, "1" and an empty value, and parses the reply. On the UI thread
 * it hands the resulting JSONObject to the subclass's onResult.
 */
package com.fennero.alacards;

import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequestTask extends AsyncTask {
    String merchantId;
    private String userId;
    private String token;

    public JsonRequestTask(String userId, String token, String merchantId) {
        this.userId = userId;
        this.token = token;
        this.merchantId = merchantId;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return fetchJson();
    }

    private JSONObject fetchJson() {
        JSONObject json = null;
        try {
            // The argument order here (userId, then token) differs from fetchCardMethod's calls
            // elsewhere, which start with token.
            String resp = CardApi.fetchCardMethodWithPin(userId, token, merchantId, "1", "");
            json = new JSONObject(resp);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // null when the reply is not valid JSON, so onResult receives null in that case.
        return json;
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject jsonResult = (JSONObject) result;
        super.onPostExecute(jsonResult);
        onResult(jsonResult);
    }

    public abstract void onResult(JSONObject response);
}
