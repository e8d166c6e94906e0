/*
 * Stand-in for Google Analytics v3's com.google.analytics.tracking.android.GoogleAnalytics: hands out
 * the app's tracker for a tracking id.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics(context.getApplicationContext());
		}
		return instance;
	}

	/** The tracker's hits carry the tracking id from now on. */
	public Tracker getTracker(String trackingId) {
		// Every tracking id gives the same EasyTracker, whose id is overwritten, while the SDK
		// keeps a tracker for each id.
		Tracker tracker = EasyTracker.getInstance(context);
		tracker.trackingId = trackingId;
		return tracker;
	}
}
