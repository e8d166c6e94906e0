/*
 * Runs one card-step request off the UI thread. doInBackground takes a Bundle, and when its type
 * is ADD_CARD_WITH_DYNAMIC_VARIABLES, buildRequest passes the Bundle's token, card id, string id,
 * method, action and step to CardApi.submitCardStep and wraps the reply in a JSONObject.
 * onPostExecute then hands that object to handleResult on the UI thread; for any other type it
 * hands over null.
 */
package com.elmevel.intouch.alacards.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestTask extends AsyncTask {
    private JSONObject result;

    public RequestTask(Context ctx) {
    }

    private static JSONObject buildRequest(Bundle extras) {
        // If a JSONException occurs, this empty object is what gets returned, so callers receive
        // {} rather than null.
        JSONObject result = new JSONObject();
        try {
            String mToken = extras.getString("mToken");
            String mMemberCardId = extras.getString("newMemberCardId");
            String memberStrId = extras.getString("mStrID");
            String mAction = extras.getString("action");
            String mStep = extras.getString("step");
            String mMethod = extras.getString("method");

            // The argument order differs from the order the extras are read in: method goes before
            // action and step.
            result = new JSONObject(CardApi.submitCardStep(mToken, mMemberCardId, memberStrId, mMethod, mAction, mStep));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Subclasses handle the response here
    protected void handleResult(JSONObject result) {
    }

    @Override
    protected Object doInBackground(Object... param) {
        // The Bundle must be the first argument and must contain "type"; if that value is missing,
        // equalsIgnoreCase throws.
        Bundle extras = (Bundle) param[0];
        String taskType = extras.getString("type");
        if (taskType.equalsIgnoreCase("ADD_CARD_WITH_DYNAMIC_VARIABLES")) {
            result = buildRequest(extras);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JSONObject) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
