/*
 * Stand-in for Google Analytics v3's com.google.analytics.tracking.android.GoogleAnalytics (obfuscated
 * al): hands out the app's tracker for a tracking id.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class al {
	private static al instance;
	private final Context context;

	private al(Context context) {
		this.context = context;
	}

	/** getInstance */
	public static synchronized al a(Context context) {
		if (instance == null) {
			instance = new al(context.getApplicationContext());
		}
		return instance;
	}

	/** getTracker: the tracker's hits carry the tracking id from now on. */
	public o a(String trackingId) {
		o tracker = o.a(context);
		tracker.trackingId = trackingId;
		return tracker;
	}
}
