/*
 * Stand-in for Parse 1.x's push service com.parse.PushService. There is no Parse server: a channel
 * subscription is kept on the device (in the current installation, ParseInstallation, and the push
 * router, ParsePushRouter), and a push reaches this service the way the Parse server's push would,
 * as an Intent with the extras com.parse.Channel (the channel) and com.parse.Data (the push's JSON
 * data).
 */
package com.parse;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

	/**
	 * Subscribes the installation to the channel; a push on it that names no action opens the given
	 * activity.
	 */
	public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
		Parse.remember(context);
		ParseInstallation installation = ParseObject.current(ParseInstallation.class);
		installation.addUnique("channels", channel);
		try {
			ParsePushRouter.addChannelRoute(context, channel, new CallbackFactory(dj.class, new JSONObject().put("activityClass", cls.getName())));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		context.startService(new Intent(context, PushService.class));
		// With no server to save the installation to, the save completes at once.
		new ck(context, installation).done(null);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Parse.remember(this);
		if (intent != null && intent.hasExtra("com.parse.Data")) {
			String channel = intent.getStringExtra("com.parse.Channel");
			try {
				JSONObject payload = new JSONObject();
				payload.put("channel", channel);
				payload.put("data", new JSONObject(intent.getStringExtra("com.parse.Data")));
				new cn(new cm(this, payload), channel, this).execute();
			} catch (JSONException e) {
				PLog.e("com.parse.PushService", "Ignoring a push with bad data: " + e.getMessage());
			}
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
