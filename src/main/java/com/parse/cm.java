/*
 * Callback that, on a true result, saves router state to disk and then routes the payload with the
 * service as context.
 */
package com.parse;

import org.json.JSONObject;

/**
 * Updates push state with the payload once the result is true.
 */
final class cm extends ParseCallback<Boolean> {
  private final PushService service;
  private final JSONObject payload;

  cm(PushService service, JSONObject payload) {
    this.service = service;
    this.payload = payload;
  }

  @Override
  final void internalDone(Object result, ParseException e) {
    Boolean success = (Boolean) result;
    // The exception is ignored; only a non-null true result acts.
    if (success != null && success.booleanValue()) {
      ParsePushRouter.saveStateToDisk(this.service);
      ParsePushRouter.routePush(this.service, this.payload);
    }
  }
}
