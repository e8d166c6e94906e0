/*
 * Holds one request, a client set to HTTP/1.1, a retry limit and a delay that is picked once, at
 * construction. goAsync starts the first step of the work on ParseCommand.networkThreadPool and
 * chains a second step that runs only when the first one succeeds; a failure passes straight
 * through to the returned task.
 */
package com.parse;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs an HTTP request as a background task.
 */
final class ParseRequestRetryer {
  private static HttpClient testClient = null;
  /**
   * Starts at 0 for every new instance; the retry limit is kept in maxAttempts.
   */
  int attemptsMade = 0;
  HttpClient client = new DefaultHttpClient();
  HttpUriRequest request;
  int maxAttempts;
  long delay;

  public ParseRequestRetryer(HttpUriRequest request, long retryDelay, int maxRetries) {
    // Set on the client's parameters, so the version applies to every request this client sends.
    this.client.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
    this.request = request;
    this.maxAttempts = maxRetries;
    // This gives a delay from retryDelay to just under twice it. For example, 1000 and Math.random() of 0.25 give 1250.
    this.delay = ((long)(retryDelay * Math.random()) + retryDelay);
  }

  static ParseException connectionFailed(String message, Exception lastException) {
    // The code is always 100. lastException must be non-null because its class is read.
    return new ParseException(ParseException.CONNECTION_FAILED, message + ": " + lastException.getClass().getName() + ": " + lastException.getMessage());
  }

  public final Task<byte[]> goAsync(ParseCallback httpCallback) {
    return Task.call(new cs(this, httpCallback), ParseCommand.networkThreadPool).onSuccessTask(new ct(this, httpCallback));
  }
}
