/*
 * Stand-in for Parse 1.x's standard push handler (the class a push route names, obfuscated
 * com.parse.dj): shows the push as a notification (its "title", else the app's name, and its
 * "alert") whose tap opens the activity that the route's data names ("activityClass"), with the
 * extras com.parse.Channel and com.parse.Data.
 */
package com.parse;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.json.JSONObject;

class dj {
	void a(Context context, String channel, JSONObject data, JSONObject route) {
		String activity = route == null ? null : route.optString("activityClass", null);
		if (activity == null) {
			PLog.i("com.parse.ParsePushRouter", "No activity to open for a push on channel " + channel);
			return;
		}
		Intent open = new Intent().setClassName(context, activity);
		open.putExtra("com.parse.Channel", channel);
		open.putExtra("com.parse.Data", data.toString());
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int id = (int) System.currentTimeMillis();
		PendingIntent tap = PendingIntent.getActivity(context, id, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("parse_push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "parse_push");
		} else {
			builder = new Notification.Builder(context);
		}
		String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		builder.setContentTitle(data.optString("title", appName))
				.setContentText(data.optString("alert", "Notification received."))
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentIntent(tap)
				.setAutoCancel(true);
		manager.notify(id, builder.build());
	}
}
