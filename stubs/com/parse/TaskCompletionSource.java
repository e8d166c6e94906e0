/*
 * Stand-in for the Bolts task completion source (bolts.Task.TaskCompletionSource): the
 * side of a task that sets its result.
 */
package com.parse;

/**
 * Unlike Bolts, this stub offers only setResult, with no setError, setCancelled or trySet methods.
 */
final class TaskCompletionSource<T> {
	final Task<T> task = new Task<T>();

	void setResult(T result) {
		if (!task.complete(result, null)) {
			throw new IllegalStateException("Cannot set the result of a completed task.");
		}
	}
}
