package com.parse;

import java.util.Map;

import org.json.JSONObject;

final class ci implements Continuation {
  private bk d;
  private aa a;
  private Map b;
  private b_2 c;

  ci(bk controller, aa result, Map options, b_2 flagSetter) {
    this.d = controller;
    this.a = result;
    this.b = options;
    this.c = flagSetter;
  }

  @Override
  public final Object then(ds task) {
    // A null result leaves the object and the flag untouched, and the flag is only ever set to
    // true.
    if (task.d() != null) {
      this.d.a(this.a.b, (JSONObject)task.d(), this.b);
      this.c.a(Boolean.valueOf(true));
    }
    return null;
  }
}
