/*
 * Stand-in for the Bolts task (bolts.Task) that Parse's save chain (ca–ci, ParseRequestRetryer)
 * is built of: a result or an error that arrives once, and continuations run when it does.
 */
package com.parse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Unlike bolts.Task, this stub has no cancelled state (no isCancelled or cancellation token), so a
 * task ends only with a result or an error, and its continuations see just those two.
 */
final class Task<T> {
	private final Object lock = new Object();
	private boolean done;
	private T result;
	private Exception error;
	private List<Runnable> continuations = new ArrayList<Runnable>();

	/** getResult */
	T getResult() {
		synchronized (lock) {
			return result;
		}
	}

	Exception getError() {
		synchronized (lock) {
			return error;
		}
	}

	boolean complete(T result, Exception error) {
		List<Runnable> toRun;
		synchronized (lock) {
			if (done) {
				return false;
			}
			done = true;
			this.result = result;
			this.error = error;
			toRun = continuations;
			continuations = null;
		}
		for (Runnable continuation : toRun) {
			continuation.run();
		}
		return true;
	}

	private void whenDone(Runnable continuation) {
		synchronized (lock) {
			if (!done) {
				continuations.add(continuation);
				return;
			}
		}
		continuation.run();
	}

	/** continueWithTask: the continuation's task (or plain value) completes the task returned. */
	Task continueWithTask(final Continuation continuation) {
		final Task<Object> next = new Task<Object>();
		whenDone(new Runnable() {
			public void run() {
				try {
					Object value = continuation.then(Task.this);
					if (value instanceof Task) {
						final Task<?> inner = (Task<?>) value;
						inner.whenDone(new Runnable() {
							public void run() {
								next.complete(inner.getResult(), inner.getError());
							}
						});
					} else {
						next.complete(value, null);
					}
				} catch (Exception e) {
					next.complete(null, e);
				}
			}
		});
		return next;
	}

	/** onSuccessTask: an error skips the continuation and is passed on. */
	Task onSuccessTask(final Continuation continuation) {
		return continueWithTask(new Continuation() {
			public Object then(Task task) throws Exception {
				return task.getError() != null ? task : continuation.then(task);
			}
		});
	}

	/** makeVoid */
	Task<Void> makeVoid() {
		return continueWithTask(new Continuation() {
			public Object then(Task task) {
				return task.getError() != null ? task : null;
			}
		});
	}

	/** call: runs the callable on the executor. */
	static <T> Task<T> call(final Callable<T> callable, Executor executor) {
		final Task<T> task = new Task<T>();
		executor.execute(new Runnable() {
			public void run() {
				try {
					task.complete(callable.call(), null);
				} catch (Exception e) {
					task.complete(null, e);
				}
			}
		});
		return task;
	}
}
