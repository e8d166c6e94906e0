/*
 * Sends a forgot-password request in the background and shows the outcome. doInBackground returns
 * the raw reply string, or null if the call throws. onPostExecute parses the reply as JSON and
 * branches on its code field. Codes "0" and "99" both close dialog 3 and open PopUpActivity with
 * the desc text under request code 4; "0" also dismisses signIn.dialog. Any other code, a parse
 * failure or a null reply calls showForgotPasswordError.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.elmevel.intouch.alacards.api.CardApi;

final class ServerResponseTask extends AsyncTask<Object, Void, Object> {
    private SignIN signIn;

    ServerResponseTask(SignIN signIn) {
        this.signIn = signIn;
    }

    private static String fetchResponse(String... params) {
        String response = null;
        try {
            response = CardApi.requestForgotPassword(params[0]);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The Object array is cast to String[], so execute must receive a String array whose first
        // element is the value sent to the server.
        return fetchResponse((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            JSONObject json = new JSONObject((String) result);
            // The code must be a JSON string: get returns an Integer for a numeric 0, which is not
            // equal to "0" and so falls through to the error branch.
            if (json.get("code").equals("0")) {
                Intent popUpIntent = new Intent(signIn, PopUpActivity.class);
                popUpIntent.putExtra("text_display", json.getString("desc"));
                signIn.dismissDialog(3);
                signIn.startActivityForResult(popUpIntent, 4);
                signIn.dialog.dismiss();
            } else if (json.get("code").equals("99")) {
                Intent popUpIntent = new Intent(signIn, PopUpActivity.class);
                popUpIntent.putExtra("text_display", json.getString("desc"));
                signIn.dismissDialog(3);
                signIn.startActivityForResult(popUpIntent, 4);
            } else {
                signIn.showForgotPasswordError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            signIn.showForgotPasswordError();
        } catch (Exception e) {
            e.printStackTrace();
            signIn.showForgotPasswordError();
        }
    }

}
