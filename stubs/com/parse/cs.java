/*
 * Stand-in for the Parse 1.x HTTP call (obfuscated com.parse.cs) that ParseRequestRetryer runs on
 * the network executor: sends the retryer's request with its client, trying again after its delay
 * until its tries are used up, and answers with the response body.
 */
package com.parse;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

final class cs implements Callable<byte[]> {
	private final ParseRequestRetryer retryer;
	private final ParseCallback callback;

	cs(ParseRequestRetryer runner, ParseCallback callback) {
		this.retryer = runner;
		this.callback = callback;
	}

	@Override
	public final byte[] call() throws ParseException {
		IOException last = null;
		for (retryer.attemptsMade = 0; retryer.attemptsMade < retryer.maxAttempts; retryer.attemptsMade++) {
			try {
				HttpEntity entity = retryer.client.execute(retryer.request).getEntity();
				return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
			} catch (IOException e) {
				last = e;
			}
			try {
				Thread.sleep(retryer.delay);
			} catch (InterruptedException e) {
				break;
			}
		}
		throw ParseRequestRetryer.connectionFailed("Request failed after " + retryer.attemptsMade + " tries", last);
	}
}
