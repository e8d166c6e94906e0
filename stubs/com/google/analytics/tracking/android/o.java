/*
 * Stand-in for Google Analytics v3's tracker (obfuscated EasyTracker, com.google.analytics.tracking.android.o):
 * it records every hit it is sent, in memory, in order (getHits()); nothing goes over the network.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class o {
	private static final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	String trackingId;

	/** getInstance */
	public static o a(Context context) {
		return EasyTracker.getInstance(context);
	}

	/** activityStart: a screen view named after the activity. */
	public void a(Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "appview");
		hit.put("&cd", activity.getClass().getCanonicalName());
		a(hit);
	}

	/** activityStop: every hit is already recorded, so there is nothing left to dispatch. */
	public void a() {
	}

	/** send */
	public void a(Map<String, String> hit) {
		Map<String, String> recorded = new HashMap<String, String>(hit);
		if (trackingId != null) {
			recorded.put("&tid", trackingId);
		}
		synchronized (hits) {
			hits.add(recorded);
		}
	}

	/** The hits sent so far, oldest first. */
	public static List<Map<String, String>> getHits() {
		synchronized (hits) {
			return new ArrayList<Map<String, String>>(hits);
		}
	}
}
