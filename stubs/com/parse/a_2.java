/*
 * Stand-in for Parse 1.x's background task (BackgroundTask, obfuscated com.parse.a_2): runs a() and
 * hands its result or error to the callback. It runs on the calling thread, so its work is done when
 * execute() returns.
 */
package com.parse;

abstract class a_2<T> {
	private final ParseCallback callback;

	a_2(ParseCallback callback) {
		this.callback = callback;
	}

	public abstract T a() throws ParseException;

	final void execute() {
		T result = null;
		ParseException error = null;
		try {
			result = a();
		} catch (ParseException e) {
			error = e;
		}
		if (callback != null) {
			callback.internalDone(result, error);
		}
	}
}
