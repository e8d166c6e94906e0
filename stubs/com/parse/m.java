/*
 * Stand-in for Parse 1.x's log (obfuscated com.parse.m): writes to the Android log.
 */
package com.parse;

import android.util.Log;

final class m {
	private m() {
	}

	static void b(String tag, String message, Throwable error) {
		Log.i(tag, message, error);
	}

	static void b(String tag, String message) {
		Log.i(tag, message);
	}

	static void c(String tag, String message) {
		Log.v(tag, message);
	}

	static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
