/*
 * Stand-in for Parse 1.x's server command (ParseCommand): one REST call to the Parse server, named
 * by its op. There is no Parse server, so running a command fails the way the SDK fails when the
 * server cannot be reached (code 100).
 */
package com.parse;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class ParseCommand {
	/** The executor that network calls run on. */
	static final Executor networkThreadPool = Executors.newCachedThreadPool();

	final String op;

	ParseCommand(String op) {
		this.op = op;
	}

	Task executeAsync() {
		return Task.call(new Callable<Object>() {
			public Object call() throws ParseException {
				throw new ParseException(ParseException.CONNECTION_FAILED, "No Parse server to run " + op);
			}
		}, networkThreadPool);
	}
}
