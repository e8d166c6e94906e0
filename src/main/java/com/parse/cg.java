package com.parse;

/**
 * Forwards the task on to the object.
 */
final class cg implements Continuation {
  private ParseObject a;

  cg(ParseObject controller) {
    this.a = controller;
  }

  @Override
  public final Object then(Task task) {
    // This does no work itself and hands the task straight to ParseObject.
    return this.a.saveAsync(task);
  }
}
