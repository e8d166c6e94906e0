/*
 * Stand-in for the GCM client library's base service (gcm.jar's GCMBaseIntentService), kept in the
 * app's sample package com.example.push.notification: the service that broadcast receivers hand GCM
 * intents to.
 */
package com.example.push.notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String name) {
		super(name);
	}

	/** Starts this app's service of the given class with the intent. */
	public static void runIntentInService(Context context, Intent intent, String className) {
		// Unlike gcm.jar, no wake lock is taken before starting the service.
		intent.setClassName(context, className);
		context.startService(intent);
	}
}
