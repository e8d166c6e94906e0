/*
 * Stand-in for the Parse 1.x HTTP call (obfuscated com.parse.cs) that cr runs on the network
 * executor: sends cr's request with its client, trying again after cr's delay until its tries are
 * used up, and answers with the response body.
 */
package com.parse;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

final class cs implements Callable<byte[]> {
	private final cr a;
	private final ParseCallback b;

	cs(cr runner, ParseCallback callback) {
		this.a = runner;
		this.b = callback;
	}

	@Override
	public final byte[] call() throws ParseException {
		IOException last = null;
		for (a.e = 0; a.e < a.d; a.e++) {
			try {
				HttpEntity entity = a.a.execute(a.b).getEntity();
				return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
			} catch (IOException e) {
				last = e;
			}
			try {
				Thread.sleep(a.c);
			} catch (InterruptedException e) {
				break;
			}
		}
		throw cr.a("Request failed after " + a.e + " tries", last);
	}
}
