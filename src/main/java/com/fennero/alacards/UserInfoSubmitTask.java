/*
 * onPreExecute shows dialog 3, and submitUserInfo normalizes gender and calls
 * CardApi.registerMember with the activity's profile, device and AppPrefs values. onPostExecute
 * then branches on the stored result. An active result saves the token from getRegion, records the
 * "facebook" login type and calls onRegisterSuccess. A duplicate-mobile category calls
 * onDuplicatePhone, and any other result dismisses dialog 3 and shows a network error popup.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;

import org.json.JSONException;

/**
 * Registers the member in the background while dialog 3 shows. The outcome is read from
 * activity.registerResult, not from the task result.
 */
final class UserInfoSubmitTask extends AsyncTask{

    private UserInfoConfirmActivity activity;

    UserInfoSubmitTask(UserInfoConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return submitUserInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The success and duplicate branches leave dialog 3 to the activity's callbacks; only the
        // error branch dismisses it here.
        if (activity.registerResult.getActive())
        {
            activity.saveToken(activity.registerResult.getRegion());
            activity.saveLoginType("facebook");
            activity.onRegisterSuccess();
        }
        else if (activity.registerResult.getCategory().equals(CardApi.duplicateMobileMessage))
        {
            activity.onDuplicatePhone();
        }
        else
        {
            try
            {
                activity.dismissDialog(3);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            Intent intent = new Intent(activity,PopUpActivity.class);
            intent.putExtra("text_display", activity.getString(R.string.network_error));
            activity.startActivity(intent);
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.showDialog(3);
    }

    private String submitUserInfo(){

        //Male M Female F
        if (activity.gender.equalsIgnoreCase("male") || activity.gender.equalsIgnoreCase("m"))
        {
            // Reached for "male" or "m" in any case. The field is overwritten on the activity
            // itself, so later reads see only the one-letter code.
            activity.gender="m";
        }
        else
        {
            // Every other value, for example "Female" or "x", becomes "f".
            activity.gender="f";
        }

        try {
            // Runs on the background thread. The push registration id and the UTM source are read
            // from AppPrefs at call time.
            activity.registerResult = CardApi.registerMember(activity.facebookId, activity.email, activity.firstName, activity.lastName, activity.dob, activity.phone, activity.gender, activity.deviceId, activity.deviceBrand,activity.deviceModel,AppPrefs.getPushRegistrationId(activity),activity.appVersion,activity.getString(R.string.app_name),activity.city,activity.relationshipTitle,activity.hasKids,activity.celebrateTitle,AppPrefs.getUtmSource(activity));
        } catch (JSONException e) {
            e.printStackTrace();
            // The problem popup is started from the background thread, and onPostExecute still
            // runs afterwards with whatever registerResult then holds.
            Intent intent = new Intent(activity,PopUpActivity.class);
            intent.putExtra("text_display", activity.getString(R.string.problem));
            activity.startActivity(intent);
        }
        return "executed";
    }

}
