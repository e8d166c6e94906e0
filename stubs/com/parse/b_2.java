/*
 * Stand-in for the Parse 1.x member (obfuscated com.parse.b_2) that the app hands the intent of a
 * received push to, the static a(Intent): it opens that intent's screen.
 */
package com.parse;

import android.content.Context;
import android.content.Intent;

public class b_2 {
	/** Opens the push's screen, once Parse knows the app's context (Parse.initialize or a subscription). */
	public static void a(Intent intent) {
		Context context = Parse.context();
		if (context == null) {
			PLog.i("com.parse.PushService", "No app context yet to open " + intent);
			return;
		}
		context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
