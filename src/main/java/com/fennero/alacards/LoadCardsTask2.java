/*
 * Loads a merchant's form definition in the background and shows its first step. doInBackground
 * resets formRequestCount and stores the parsed reply in activity.currentForm. onPostExecute takes
 * the array named by activity.pendingAction, copies each entry into formArray, sets formIndex to
 * the entry count and calls showFormStep with step 0. Progress dialog 1 is shown before the
 * request and dismissed when it ends.
 */
package com.fennero.alacards;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.elmevel.intouch.alacards.api.CardApi;

public final class LoadCardsTask2 extends AsyncTask<Object, Void, Object> {
    private AddCardDialogWithDynamicVariablesActivity activity;

    public LoadCardsTask2(
            AddCardDialogWithDynamicVariablesActivity addCardDialogWithDynamicVariablesActivity) {
        this.activity = addCardDialogWithDynamicVariablesActivity;
    }

    private String fetchCards(String... params) {
        activity.formRequestCount = 0;
        try {
            String responseString = CardApi.fetchMerchantMethod(activity.tokenValue, activity.merchantId, params[0]);
            // If parsing throws, currentForm keeps its previous value.
            activity.currentForm = new JSONObject(responseString);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The Object array is cast to String[], so execute must be given a String array, and its
        // first element is sent as params[0].
        return fetchCards((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
    	int i = 0;
        try {
            activity.dismissDialog(1);
            // With a null currentForm, only the progress dialog is dismissed and no step is shown.
            if (activity.currentForm != null && !activity.currentForm.equals("")) {
                activity.formsJson = activity.currentForm.getJSONArray(activity.pendingAction);
                // An empty array leaves formIndex and formArray unchanged and shows nothing.
                if (activity.formsJson.length() > 0) {
                    // Example: three forms give formIndex 3 and formArray slots 0 to 2.
                    activity.formIndex = activity.formsJson.length();
                    activity.formArray = new JSONObject[activity.formsJson.length()];
                    for (i = 0; i < activity.formsJson.length(); i++) {
                        activity.formArray[i] = activity.formsJson.getJSONObject(i);
                    }
                    activity.showFormStep(activity.formArray, 0);
                }
            }
        } catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showDialog(1);			
    }
}
