/*
 * Stand-in for the Bolts task (bolts.Task, obfuscated com.parse.ds) that Parse's save chain (ca–ci,
 * cr) is built of: a result or an error that arrives once, and continuations run when it does.
 */
package com.parse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

final class ds<T> {
	private final Object lock = new Object();
	private boolean done;
	private T result;
	private Exception error;
	private List<Runnable> continuations = new ArrayList<Runnable>();

	/** getResult */
	T d() {
		synchronized (lock) {
			return result;
		}
	}

	Exception error() {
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
	ds c(final Continuation continuation) {
		final ds<Object> next = new ds<Object>();
		whenDone(new Runnable() {
			public void run() {
				try {
					Object value = continuation.then(ds.this);
					if (value instanceof ds) {
						final ds<?> inner = (ds<?>) value;
						inner.whenDone(new Runnable() {
							public void run() {
								next.complete(inner.d(), inner.error());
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
	ds b(final Continuation continuation) {
		return c(new Continuation() {
			public Object then(ds task) throws Exception {
				return task.error() != null ? task : continuation.then(task);
			}
		});
	}

	/** makeVoid */
	ds<Void> i() {
		return c(new Continuation() {
			public Object then(ds task) {
				return task.error() != null ? task : null;
			}
		});
	}

	/** call: runs the callable on the executor. */
	static <T> ds<T> a(final Callable<T> callable, Executor executor) {
		final ds<T> task = new ds<T>();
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
