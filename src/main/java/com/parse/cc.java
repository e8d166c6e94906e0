/*
 * Second step of cb's chain, reaching the object and captured map through its parent cb.
 */
package com.parse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Applies the command's JSON result to the object.
 */
final class cc implements Continuation {
  private cb b;
  private ParseCommand a;

  cc(cb parent, ParseCommand result) {
    this.b = parent;
    this.a = result;
  }

  @Override
  public final Object then(Task task) {
    this.b.b.handleSaveResult(this.a.op, (JSONObject) task.getResult(), (Map) this.b.a.get());
    // Hands back a void form of the task.
    return task.makeVoid();
  }
}
