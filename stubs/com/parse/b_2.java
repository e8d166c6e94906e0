/*
 * Stand-in for two Parse 1.x members that obfuscation put under one name (com.parse.b_2): the value
 * holder (bolts Capture) that the save chain ca–ci passes along, and the static a(Intent) that the
 * app hands the intent of a received push to: it opens that intent's screen.
 */
package com.parse;

import android.content.Context;
import android.content.Intent;

public class b_2<T> {
	private T value;

	T a() {
		return value;
	}

	void a(T value) {
		this.value = value;
	}

	/** Opens the push's screen, once Parse knows the app's context (Parse.initialize or a subscription). */
	public static void a(Intent intent) {
		Context context = Parse.context();
		if (context == null) {
			m.b("com.parse.PushService", "No app context yet to open " + intent);
			return;
		}
		context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
