/*
 * Stand-in for Google's GCM client library (gcm.jar) class com.google.android.gcm.GCMRegistrar: there
 * is no GCM server. register() makes the registration id on the device, keeps it, and delivers it the
 * way GCM does: a com.google.android.c2dm.intent.REGISTRATION broadcast (extra registration_id) to
 * this app's receivers.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String PERMISSION_GCM_INTENTS = "com.google.android.c2dm.permission.SEND";

	private GCMRegistrar() {
	}

	/** The app must declare a receiver that only GCM may send to. */
	public static void checkManifest(Context context) {
		ActivityInfo[] receivers;
		try {
			receivers = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Could not get receivers for package " + context.getPackageName());
		}
		for (int i = 0; receivers != null && i < receivers.length; i++) {
			if (PERMISSION_GCM_INTENTS.equals(receivers[i].permission)) {
				return;
			}
		}
		throw new IllegalStateException("No receiver allowed to receive " + PERMISSION_GCM_INTENTS);
	}

	/** The registration id kept on the device, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		// The id is kept across app updates here, while the library drops it when the stored app
		// version changes.
		return preferences(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No senderIds");
		}
		// The id is made on the device from a random UUID, not by a server, and the broadcast goes
		// out at once from the calling thread.
		String registrationId = "APA91b" + UUID.randomUUID().toString().replace("-", "");
		preferences(context).edit().putString("regId", registrationId).commit();
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtra("registration_id", registrationId);
		context.sendBroadcast(intent);
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
