/*
 * Sends the add-card request for the photo screen on a background thread and turns the reply into
 * a popup. onPreExecute shows dialog 1. doInBackground stores the parsed reply in the activity's
 * cardJson and records whether it parsed. onPostExecute reads cardJson's "code", dismisses the
 * dialog and starts PopupAddCardSuccessActivity or PopUpActivity; codes "0" and "5" also dispatch
 * "Added card success" on the EventBus.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCardWithPhotoTask extends AsyncTask {
    private AddCardWithPhotoActivity activity;
    private boolean success = false;

    private AddCardWithPhotoTask(AddCardWithPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the private constructor; b is not read.
     */
    AddCardWithPhotoTask(AddCardWithPhotoActivity activity, byte b) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestAddCard();
    }

    @Override
    protected final void onPostExecute(Object result) {

        if (success) {
            // parse json
            try {
                // compareTo(...) == 0 matches only the exact string "0", so a code such as "00"
                // falls through to the final else branch.
                if (activity.cardJson.getString("code").compareTo("0") == 0) {
                    Intent popupIntent = new Intent(activity, PopupAddCardSuccessActivity.class);
                    popupIntent.putExtra("text_display", activity.getString(R.string.add_card_success));
                    popupIntent.putExtra("PostFB", false);
                    EventBus.getInstance().dispatch("Added card success", "");
                    try {
                        // dismissDialog throws IllegalArgumentException when dialog 1 was never
                        // shown through showDialog, hence the guard that each branch repeats.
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
                    // Any other code shows the server's "desc" text; if "desc" is absent,
                    // getString throws and control jumps to the catch below.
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
                // Reached when "code" or "desc" is missing: no popup opens and dialog 1 stays
                // shown.
                e.printStackTrace();
            }
        } else {
            // The reply was not valid JSON, so cardJson still holds whatever it held before this
            // task.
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

    private String requestAddCard() {
        try {
            // success turns true only after the reply parses, and the returned "" is not read by
            // onPostExecute.
            activity.cardJson = new JSONObject(CardApi.fetchCardMethod(activity.token, activity.pendingCode, activity.merchantId, "0"));
            success = true;
        } catch (JSONException e) {
            success = false;
            e.printStackTrace();
        }

        return "";
    }

}
