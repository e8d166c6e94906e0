/*
 * Stand-in for the GCM sample service com.example.push.notification.GCMIntentService: hands each
 * intent it is started with to onMessage, which does nothing here and which an app's own service
 * overrides.
 */
package com.example.push.notification;

import android.content.Context;
import android.content.Intent;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Every intent reaches onMessage; gcm.jar dispatches by its action.
		onMessage(this, intent);
	}

	protected void onMessage(Context context, Intent intent) {
	}
}
