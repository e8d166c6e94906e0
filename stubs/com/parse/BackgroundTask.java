/*
 * Stand-in for Parse 1.x's background task (BackgroundTask): runs run() and hands its result or
 * error to the callback. It runs on the calling thread, so its work is done when execute() returns.
 */
package com.parse;

abstract class BackgroundTask<T> {
	private final ParseCallback callback;

	BackgroundTask(ParseCallback callback) {
		this.callback = callback;
	}

	public abstract T run() throws ParseException;

	final void execute() {
		T result = null;
		ParseException error = null;
		try {
			result = run();
		} catch (ParseException e) {
			error = e;
		}
		if (callback != null) {
			callback.internalDone(result, error);
		}
	}
}
