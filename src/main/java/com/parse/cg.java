package com.parse;

/**
 * Forwards the task on to the object.
 */
final class cg implements Continuation {
  private bk a;

  cg(bk controller) {
    this.a = controller;
  }

  @Override
  public final Object then(Task task) {
    // This does no work itself and hands the task straight to bk.
    return this.a.a(task);
  }
}
