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
	private final cr retryer;
	private final ParseCallback callback;

	cs(cr runner, ParseCallback callback) {
		this.retryer = runner;
		this.callback = callback;
	}

	@Override
	public final byte[] call() throws ParseException {
		IOException last = null;
		for (retryer.e = 0; retryer.e < retryer.d; retryer.e++) {
			try {
				HttpEntity entity = retryer.a.execute(retryer.b).getEntity();
				return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
			} catch (IOException e) {
				last = e;
			}
			try {
				Thread.sleep(retryer.c);
			} catch (InterruptedException e) {
				break;
			}
		}
		throw cr.a("Request failed after " + retryer.e + " tries", last);
	}
}
