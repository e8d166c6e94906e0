/*
 * Checks a Facebook-signed-in user with the card server in the background and acts on the reply on
 * the main thread. doInBackground stores the reply in signIn.currentUser, and onPostExecute reads
 * it from there. Limit 1 asks for an app update. An inactive user is sent to
 * UserInfoConfirmActivity with the Facebook profile fields. An active user has token, user id and
 * Facebook id saved before the main screen starts. Any exception in that handling, including a
 * missing reply, dismisses dialog 2 and opens the problem popup.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONException;

import com.elmevel.intouch.alacards.api.CardApi;

final class FacebookLoginTask extends AsyncTask<Object, Void, Object> {
    private SignIN signIn;

    FacebookLoginTask(SignIN signIn) {
        this.signIn = signIn;
    }

    /**
     * The returned string is ignored by onPostExecute; the result travels only through
     * currentUser, which keeps its previous value when the call throws a JSONException.
     */
    private String requestFacebookLogin() {
        try {
            signIn.currentUser = CardApi.validateFacebookUser(signIn.email, signIn.deviceId,
                    signIn.brand, signIn.model, AppPrefs.getPushRegistrationId(signIn),
                    signIn.versionName, signIn.getString(R.string.app_name));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "executed";
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestFacebookLogin();
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            if (signIn.currentUser.getLimit() == 1) {
                signIn.updateDialog("Please update your application to continue");
            } else if (!signIn.currentUser.getActive()) {
                // For an inactive user, the token and Facebook id saved here are the ones already
                // on signIn, not values from the reply, and the user id is cleared.
                signIn.saveToken(signIn.token);
                signIn.saveFbId(signIn.fbId);
                signIn.userId = "";
                signIn.dismissDialog(2);
                final Intent intent = new Intent(signIn, UserInfoConfirmActivity.class);
                intent.putExtra("fbid", signIn.fbId);
                intent.putExtra("email", signIn.email);
                intent.putExtra("first_name", signIn.firstName);
                intent.putExtra("last_name", signIn.lastName);
                intent.putExtra("dob", signIn.birthday);
                intent.putExtra("gender", signIn.gender);
                // Request code 0 routes the confirmation screen's result back to SignIN.
                signIn.startActivityForResult(intent, 0);
            } else {
                // As in the email login, the token comes from the reply's region field.
                signIn.token = signIn.currentUser.getRegion();
                signIn.saveToken(signIn.token);
                signIn.userId = signIn.currentUser.getUserId();
                signIn.saveUserId(signIn.userId);
                signIn.fbId = signIn.currentUser.getFbId();
                signIn.saveFbId(signIn.fbId);

                signIn.setSigninType("facebook");
                signIn.intent = new Intent(signIn, wardUPMain.class);
                signIn.intent.putExtra("user_id", signIn.userId);
                signIn.intent.putExtra("token", signIn.token);
                signIn.intent.putExtra("fb_id", signIn.fbId);
                signIn.intent.putExtra("signin_type", "manaul facebook");
                signIn.intent.putExtra("Received message", signIn.receivedMessage);
                signIn.intent.putExtra("28", signIn.extra28);
                // Push setup, dialog dismissal and the saved version all come before finish, and
                // the main screen is started last.
                signIn.initParseWithPush();
                signIn.dismissDialog(2);
                signIn.saveVersion(signIn.versionName);
                signIn.finish();
                signIn.startActivity(signIn.intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                signIn.dismissDialog(2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            final Intent errorIntent = new Intent(signIn, PopUpActivity.class);
            errorIntent.putExtra("text_display", signIn.getString(R.string.problem));
            signIn.startActivity(errorIntent);
        }
    }

    @Override
    protected final void onPreExecute() {
        //Do nothing
    }
}
