package com.parse;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs an HTTP request as a background task.
 */
final class cr {
  private static HttpClient f = null;
  int e = 0;
  HttpClient a = new DefaultHttpClient();
  HttpUriRequest b;
  int d;
  long c;

  public cr(HttpUriRequest request, long retryDelay, int maxRetries) {
    this.a.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
    this.b = request;
    this.d = maxRetries;
    // This gives a delay from retryDelay to just under twice it. For example, 1000 and Math.random() of 0.25 give 1250.
    this.c = ((long)(retryDelay * Math.random()) + retryDelay);
  }

  static ParseException a(String message, Exception lastException) {
    // The code is always 100. lastException must be non-null because its class is read.
    return new ParseException(100, message + ": " + lastException.getClass().getName() + ": " + lastException.getMessage());
  }

  public final Task<byte[]> a(ParseCallback httpCallback) {
    return Task.call(new cs(this, httpCallback), ParseCommand.networkThreadPool).onSuccessTask(new ct(this, httpCallback));
  }
}
