/*
 * Stand-in for Parse 1.x's entry point com.parse.Parse: there is no Parse server, so initialize()
 * only remembers the app's context, which the push stand-ins (b_2, PushService) use.
 */
package com.parse;

import android.content.Context;

public final class Parse {
	private static Context applicationContext;

	private Parse() {
	}

	public static void initialize(Context context, String applicationId, String clientKey) {
		// The application id and client key are ignored, while the SDK uses them to name the app
		// to the Parse server.
		remember(context);
	}

	static synchronized void remember(Context context) {
		if (context != null) {
			applicationContext = context.getApplicationContext();
		}
	}

	static synchronized Context context() {
		return applicationContext;
	}
}
