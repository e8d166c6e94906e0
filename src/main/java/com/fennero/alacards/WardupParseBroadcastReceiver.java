package com.fennero.alacards;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.push.notification.GCMBaseIntentService;
import com.parse.b_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles push broadcasts. A "com.fennero.alacards.RECEIVE_MESSAGE" broadcast is handled first,
 * and then the same action is matched against the GCM and install-referrer actions.
 */
public class WardupParseBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //handle received msg
        if (intent.getAction().equals("com.fennero.alacards.RECEIVE_MESSAGE")) {
            try {
                // The "com.parse.Data" extra must be a JSON object that has an "alert" key. If it
                // does not, the JSONException skips the event dispatch and the SplashLanguage
                // intent.
                JSONObject json = new JSONObject(intent.getStringExtra("com.parse.Data"));
                // getString throws when "alert" is missing, and that stops the steps below.
                json.getString("alert");
                EventBus.getInstance().dispatch("Received message", "");

                Intent i = new Intent(context, SplashLanguage.class);
                i.putExtra("Received message", true);
                b_2.a(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            String payload = intent.getStringExtra("payload");
            // The service class is named after the package, for example
            // "com.fennero.alacards.GCMIntentService".
            String gcmClassName = context.getPackageName() + ".GCMIntentService";
            System.out.println("class name " + gcmClassName);
            String msg = "GCM IntentService class: " + gcmClassName;
            GCMBaseIntentService.runIntentInService(context, intent, gcmClassName);
            // Reports RESULT_OK back to the broadcast sender once the intent has been handed to
            // the service.
            this.setResult(Activity.RESULT_OK, null,
                    null);
        } else if ("com.google.android.c2dm.intent.REGISTRATION"
                .equals(action)) {
            // Registration id delivered by the GCM service

            String registration = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");

            // Saves whatever id came with the registration intent.
            AppPrefs.savePushRegistrationId(context, registration);

        } else if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
            // This happens when a package is being installed on this device.

        } else {
            System.out.println("bukan ini");
        }
    }

}
