/*
 * Stand-in for Google Analytics v3's com.google.analytics.tracking.android.EasyTracker: the app's one
 * tracker.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker extends Tracker {
	private static EasyTracker instance;

	/**
	 * The context is ignored here, while the SDK's EasyTracker reads its settings from the app's
	 * resources through it.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** A screen view named after the activity. */
	public void activityStart(Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "appview");
		hit.put("&cd", activity.getClass().getCanonicalName());
		send(hit);
	}

	/** Every hit is already recorded, so there is nothing left to dispatch. */
	public void dispatchLocalHits() {
	}
}
