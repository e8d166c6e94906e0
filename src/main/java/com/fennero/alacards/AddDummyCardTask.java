/*
 * Sends the add-card request for the dummy-card dialog in the background and reports the outcome
 * as a popup. onPreExecute shows dialog 1. requestAddDummyCard parses the CardApi reply into the
 * activity's cardJson and sets success. onPostExecute branches on the reply's "code", dismisses
 * the dialog and opens either PopupAddCardSuccessActivity or PopUpActivity; codes "0" and "5" also
 * dispatch "Added card success" on the EventBus.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;

import org.json.JSONException;
import org.json.JSONObject;

final class AddDummyCardTask extends AsyncTask {
    private AddDummyCardDialogActivity activity;
    private boolean success = false;

    private AddDummyCardTask(AddDummyCardDialogActivity addDummyCardDialogActivity) {
        activity = addDummyCardDialogActivity;
    }

    /**
     * Delegates to the private constructor; b is not read.
     */
    AddDummyCardTask(AddDummyCardDialogActivity addDummyCardDialogActivity, byte b) {
        this(addDummyCardDialogActivity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestAddDummyCard();
    }

    @Override
    protected final void onPostExecute(Object result) {

        if (success) {
            // parse json
            try {
                // compareTo(...) == 0 is true only for the exact string "0"; "00" would fall to
                // the final else branch and show "desc".
                if (activity.cardJson.getString("code").compareTo("0") == 0) {
                    Intent popupIntent = new Intent(activity, PopupAddCardSuccessActivity.class);
                    popupIntent.putExtra("text_display", activity.getString(R.string.add_card_success));
                    popupIntent.putExtra("PostFB", false);
                    EventBus.getInstance().dispatch("Added card success", "");
                    try {
                        // dismissDialog throws IllegalArgumentException if dialog 1 was never
                        // shown, so every branch wraps it before starting its popup.
                        activity.dismissDialog(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.startActivity(popupIntent);
                } else if (activity.cardJson.getString("code").equals("5")) {
                    Intent popupIntent = new Intent(activity, PopupAddCardSuccessActivity.class);
                    popupIntent.putExtra("text_display", activity.getString(R.string.add_card_hold));
                    EventBus.getInstance().dispatch("Added card success", "");
                    try {
                        activity.dismissDialog(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.startActivity(popupIntent);
                } else if (activity.cardJson.getString("code").equals("99")) {
                    Intent popupIntent = new Intent(activity, PopUpActivity.class);
                    popupIntent.putExtra("text_display", activity.getString(R.string.add_card_fail));
                    popupIntent.putExtra("image_display", R.drawable.status_ico_wait);
                    try {
                        activity.dismissDialog(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.startActivity(popupIntent);
                } else {
                    Intent popupIntent = new Intent(activity, PopUpActivity.class);
                    // Other codes show the server's "desc"; a missing "desc" throws and skips to
                    // the catch below.
                    popupIntent.putExtra("text_display", activity.cardJson.getString("desc"));
                    popupIntent.putExtra("image_display", R.drawable.status_ico_wait);
                    try {
                        activity.dismissDialog(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.startActivity(popupIntent);
                }
            } catch (JSONException e) {
                // A missing "code" or "desc" ends here, so no popup opens and dialog 1 is not
                // dismissed.
                e.printStackTrace();
            }
        } else {
            // The reply did not parse, so cardJson was not reassigned by this task.
            Intent popupIntent = new Intent(activity, PopUpActivity.class);
            popupIntent.putExtra("text_display", activity.getString(R.string.add_card_fail));
            popupIntent.putExtra("image_display", R.drawable.status_ico_wait);
            try {
                activity.dismissDialog(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.startActivity(popupIntent);
        }

    }

    @Override
    protected final void onPreExecute() {
        activity.showDialog(1);
    }

    private String requestAddDummyCard() {
        try {
            // The request is the same one the photo screen sends, with "0" as the last argument;
            // success is set only once the reply parses as JSON.
            activity.cardJson = new JSONObject(CardApi.fetchCardMethod(activity.token, activity.pendingCode, activity.merchantId, "0"));
            success = true;
        } catch (JSONException e) {
            success = false;
            e.printStackTrace();
        }
        return "";
    }

}
