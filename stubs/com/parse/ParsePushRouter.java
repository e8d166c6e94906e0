/*
 * Stand-in for Parse 1.x's push router (ParsePushRouter): the subscribed channels, the route
 * (CallbackFactory) that handles a push on each channel, and the handing on of a push. Its state is
 * kept in the app's SharedPreferences "com.parse.push".
 */
package com.parse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

final class ParsePushRouter {
	private static final String TAG = "com.parse.ParsePushRouter";

	/** The subscribed channels. */
	static final Collection<String> channels = new LinkedHashSet<String>();

	private static final Map<String, CallbackFactory> routes = new HashMap<String, CallbackFactory>();
	private static boolean loaded;

	private ParsePushRouter() {
	}

	/** Loads the saved state, once. */
	static synchronized void ensureStateIsLoaded(Context context) {
		if (loaded) {
			return;
		}
		loaded = true;
		String saved = preferences(context).getString("state", null);
		if (saved == null) {
			return;
		}
		try {
			JSONObject state = new JSONObject(saved);
			JSONArray savedChannels = state.getJSONArray("channels");
			for (int i = 0; i < savedChannels.length(); i++) {
				channels.add(savedChannels.getString(i));
			}
			JSONObject savedRoutes = state.getJSONObject("routes");
			for (Iterator<String> keys = savedRoutes.keys(); keys.hasNext();) {
				String channel = keys.next();
				routes.put(channel, new CallbackFactory(savedRoutes.getJSONObject(channel)));
			}
		} catch (JSONException e) {
			PLog.e(TAG, "Failed to load push state: " + e.getMessage());
		} catch (ClassNotFoundException e) {
			PLog.e(TAG, "Failed to load push route: " + e.getMessage());
		}
	}

	/** Whether any channel is subscribed. */
	static synchronized boolean hasRoutes(Context context) {
		ensureStateIsLoaded(context);
		return !channels.isEmpty();
	}

	/** Whether the channel is subscribed. */
	static synchronized boolean isSubscribedToChannel(Context context, String channel) {
		ensureStateIsLoaded(context);
		return channels.contains(channel);
	}

	/** Sets the route that handles pushes on the channel. */
	static synchronized void addChannelRoute(Context context, String channel, CallbackFactory route) {
		ensureStateIsLoaded(context);
		routes.put(channel, route);
	}

	/** Saves the state. */
	static synchronized void saveStateToDisk(Context context) {
		JSONObject state = new JSONObject();
		try {
			state.put("channels", new JSONArray(channels));
			JSONObject savedRoutes = new JSONObject();
			for (Map.Entry<String, CallbackFactory> route : routes.entrySet()) {
				savedRoutes.put(route.getKey(), route.getValue().toJSON());
			}
			state.put("routes", savedRoutes);
		} catch (JSONException e) {
			PLog.e(TAG, "Failed to save push state: " + e.getMessage());
			return;
		}
		preferences(context).edit().putString("state", state.toString()).commit();
	}

	/**
	 * Hands a push ({"channel": ..., "data": {...}}) on: when its data names an "action", as a
	 * broadcast of that action to this app with the extras com.parse.Channel and com.parse.Data (the
	 * data's JSON); otherwise to the route of its channel.
	 */
	static void routePush(Context context, JSONObject payload) {
		String channel = payload.optString("channel", null);
		JSONObject data = payload.optJSONObject("data");
		if (data == null) {
			data = new JSONObject();
		}
		String action = data.optString("action", null);
		if (action != null) {
			Intent intent = new Intent(action);
			intent.setPackage(context.getPackageName());
			intent.putExtra("com.parse.Channel", channel);
			intent.putExtra("com.parse.Data", data.toString());
			context.sendBroadcast(intent);
			return;
		}
		CallbackFactory route;
		synchronized (ParsePushRouter.class) {
			route = routes.get(channel);
		}
		if (route == null) {
			PLog.i(TAG, "Ignoring a push on channel " + channel + ": no route");
			return;
		}
		try {
			route.clazz.getDeclaredConstructor().newInstance().a(context, channel, data, route.contextData);
		} catch (ReflectiveOperationException e) {
			PLog.i(TAG, "Failed to create the push handler " + route.clazz.getName(), e);
		}
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.parse.push", Context.MODE_PRIVATE);
	}
}
