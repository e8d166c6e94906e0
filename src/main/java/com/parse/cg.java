package com.parse;

/**
 * Forwards the task on to the object.
 */
final class cg implements e_2 {
  private bk a;

  cg(bk controller) {
    this.a = controller;
  }

  @Override
  public final Object a(ds task) {
    // This does no work itself and hands the task straight to bk.
    return this.a.a(task);
  }
}
