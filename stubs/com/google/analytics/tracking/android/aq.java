/*
 * Stand-in for Google Analytics v3's hit builder (obfuscated MapBuilder, com.google.analytics.tracking.android.aq).
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class aq {
	private final Map<String, String> fields = new HashMap<String, String>();

	/** createEvent */
	public static aq a(String category, String action, String label, Long value) {
		return new aq().event(category, action, label, value);
	}

	final aq event(String category, String action, String label, Long value) {
		fields.put("&t", "event");
		fields.put("&ec", category);
		fields.put("&ea", action);
		fields.put("&el", label);
		fields.put("&ev", value == null ? null : value.toString());
		return this;
	}

	/** build */
	public Map<String, String> a() {
		return new HashMap<String, String>(fields);
	}
}
