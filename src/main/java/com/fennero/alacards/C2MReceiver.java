/*
 * Receives push broadcasts. A "receive" intent is handed unchanged to the named message service
 * through GCMBaseIntentService.runIntentInService and the broadcast result is set to OK. A
 * "registration" intent has its registration id and error extras read.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.push.notification.GCMBaseIntentService;

public class C2MReceiver extends BroadcastReceiver {

	public C2MReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String message = "Message Receiver called " + action;

		// The action is the only thing that picks the branch; any other action does nothing.
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			String payload = intent.getStringExtra("payload");
			System.out.println("class name " + "com.example.push.notification.GCMIntentService");
			// Class name of the service that handles the message
			String intentServiceClassName = "com.example.push.notification.GCMIntentService";
			message = "GCM IntentService class: " + intentServiceClassName;

			// The service is named by its class-name string, so renaming that class requires
			// changing this string.
			GCMBaseIntentService.runIntentInService(context, intent, intentServiceClassName);
			// Sets an OK result on the broadcast after the hand-off.
			setResult(Activity.RESULT_OK, null, null);
		} else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String token = intent.getStringExtra("registration_id");
			String tempError = intent.getStringExtra("error");
		}
	}
}
