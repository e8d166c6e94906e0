/*
 * Stand-in for the Parse 1.x continuation (obfuscated com.parse.ct) that hands the outcome of
 * ParseRequestRetryer's HTTP call to its callback.
 */
package com.parse;

final class ct implements Continuation {
	private final ParseRequestRetryer retryer;
	private final ParseCallback callback;

	ct(ParseRequestRetryer runner, ParseCallback callback) {
		this.retryer = runner;
		this.callback = callback;
	}

	@Override
	public final Object then(Task task) {
		if (callback != null) {
			Exception error = task.getError();
			callback.internalDone(task.getResult(), error == null || error instanceof ParseException ? (ParseException) error : new ParseException(ParseException.CONNECTION_FAILED, error.getMessage()));
		}
		return task;
	}
}
