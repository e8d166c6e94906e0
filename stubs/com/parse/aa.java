/*
 * Stand-in for Parse 1.x's server command (ParseCommand, obfuscated com.parse.aa): one REST call to
 * the Parse server, named by its op. There is no Parse server, so running a command fails the way the
 * SDK fails when the server cannot be reached (code 100).
 */
package com.parse;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class aa {
	/** The executor that network calls run on. */
	static final Executor a_3 = Executors.newCachedThreadPool();

	final String b;

	aa(String op) {
		this.b = op;
	}

	/** executeAsync */
	Task d() {
		return Task.call(new Callable<Object>() {
			public Object call() throws ParseException {
				throw new ParseException(100, "No Parse server to run " + b);
			}
		}, a_3);
	}
}
