package com.parse;

/**
 * Updates the holder under the object's lock and, for objects with an ACL, chains a follow-up task.
 */
final class ce implements Continuation {
  final bk a;
  private Capture b;

  ce(bk controller, Capture flagSupplier) {
    this.a = controller;
    this.b = flagSupplier;
  }

  private Task<Void> b(Task<Void> task) {
    synchronized (this.a.d)
    {
      this.a.o();
      this.b.set(this.a.n());
      // The incoming task is returned unchanged unless the ACL field is present and both calls to
      // bk.a return a value whose d() is true.
      if ((this.a.g("ACL")) && (bk.a(this.a, false) != null) && (bk.a(this.a, false).d())) {
        task = cy.r().p().continueWithTask(new cf(this));
      }
      return task;
    }
  }

  @Override
  public final Object then(Task task) {
    return b(task);
  }
}
