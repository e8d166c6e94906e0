/*
 * Stand-in for Google Analytics v3's com.google.analytics.tracking.android.EasyTracker: the app's one
 * tracker (see o, its obfuscated name, which records the hits).
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Map;

public class EasyTracker extends o {
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void send(Map<String, String> hit) {
		a(hit);
	}
}
