package com.parse;

/**
 * Updates the holder under the object's lock and, for objects with an ACL, chains a follow-up task.
 */
final class ce implements Continuation {
  final ParseObject a;
  private Capture b;

  ce(ParseObject controller, Capture flagSupplier) {
    this.a = controller;
    this.b = flagSupplier;
  }

  private Task<Void> b(Task<Void> task) {
    synchronized (this.a.mutex)
    {
      this.a.updateBeforeSave();
      this.b.set(this.a.startSave());
      // The incoming task is returned unchanged unless the ACL field is present and both calls to
      // getACL return a value whose hasUnresolvedUser() is true.
      if ((this.a.has("ACL")) && (ParseObject.getACL(this.a, false) != null) && (ParseObject.getACL(this.a, false).hasUnresolvedUser())) {
        task = ParseUser.getCurrentUser().saveAsync().continueWithTask(new cf(this));
      }
      return task;
    }
  }

  @Override
  public final Object then(Task task) {
    return b(task);
  }
}
