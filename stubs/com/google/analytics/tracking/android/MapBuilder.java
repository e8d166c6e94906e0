/*
 * Stand-in for Google Analytics v3's com.google.analytics.tracking.android.MapBuilder (see aq, its
 * obfuscated name).
 */
package com.google.analytics.tracking.android;

import java.util.Map;

public class MapBuilder extends aq {
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.event(category, action, label, value);
		return builder;
	}

	public Map<String, String> build() {
		return a();
	}
}
