/*
 * Stand-in for Parse's log (PLog): writes to the Android log.
 */
package com.parse;

import android.util.Log;

final class PLog {
	private PLog() {
	}

	static void i(String tag, String message, Throwable error) {
		Log.i(tag, message, error);
	}

	static void i(String tag, String message) {
		Log.i(tag, message);
	}

	static void v(String tag, String message) {
		Log.v(tag, message);
	}

	static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
