/*
 * Stand-in for the Bolts task completion source (bolts.Task.TaskCompletionSource, obfuscated
 * com.parse.ef): the side of a task that sets its result.
 */
package com.parse;

final class ef<T> {
	final Task<T> a = new Task<T>();

	/** setResult */
	void b(T result) {
		if (!a.complete(result, null)) {
			throw new IllegalStateException("Cannot set the result of a completed task.");
		}
	}
}
