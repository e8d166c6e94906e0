/*
 * When the previous task yields a JSON result, applies it to the object with the command's op and
 * the given map, then sets the capture.
 */
package com.parse;

import java.util.Map;

import org.json.JSONObject;

final class ci implements Continuation {
  private ParseObject d;
  private ParseCommand a;
  private Map b;
  private Capture c;

  ci(ParseObject controller, ParseCommand result, Map options, Capture flagSetter) {
    this.d = controller;
    this.a = result;
    this.b = options;
    this.c = flagSetter;
  }

  @Override
  public final Object then(Task task) {
    // A null result leaves the capture unchanged.
    if (task.getResult() != null) {
      this.d.handleSaveResult(this.a.op, (JSONObject)task.getResult(), this.b);
      this.c.set(Boolean.TRUE);
    }
    return null;
  }
}
