/*
 * Stand-in for the Parse 1.x continuation (obfuscated com.parse.ct) that hands the outcome of cr's
 * HTTP call to its callback.
 */
package com.parse;

final class ct implements Continuation {
	private final cr a;
	private final ParseCallback b;

	ct(cr runner, ParseCallback callback) {
		this.a = runner;
		this.b = callback;
	}

	@Override
	public final Object then(Task task) {
		if (b != null) {
			Exception error = task.getError();
			b.internalDone(task.getResult(), error == null || error instanceof ParseException ? (ParseException) error : new ParseException(100, error.getMessage()));
		}
		return task;
	}
}
