/*
 * Ignores the incoming task and starts a deep save of the object's unsaved values.
 */
package com.parse;

/**
 * Builds the follow-up task under the object's lock.
 */
final class cd implements Continuation {
  private ParseObject b;
  private String a;

  cd(ParseObject controller, String sessionToken) {
    this.b = controller;
    this.a = sessionToken;
  }

  private Task<Void> a() {
    // Same mutex ce holds around updateBeforeSave and startSave.
    synchronized (this.b.mutex)
    {
      return ParseObject.deepSaveAsync(this.b.unsavedValues, this.a);
    }
  }

  @Override
  public final Object then(Task task) {
    return a();
  }
}
