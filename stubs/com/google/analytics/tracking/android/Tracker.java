/*
 * Stand-in for Google Analytics v3's com.google.analytics.tracking.android.Tracker: it records every
 * hit it is sent, in memory, in order (getHits()); nothing goes over the network.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private static final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	String trackingId;

	public void send(Map<String, String> hit) {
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
