package com.parse;

/**
 * Notifies with code 5 when the captured flag is set, then passes the task through.
 */
final class ch implements Continuation {
  private Capture a;
  private ParseCommandCache b;

  ch(ParseObject controller, Capture flagSupplier, ParseCommandCache notifier) {
    this.a = flagSupplier;
    this.b = notifier;
  }

  @Override
  public final Object then(Task task) {
    // The flag is read at completion, and a null value fails on unboxing. The task passes through
    // either way.
    if (((Boolean)this.a.get()).booleanValue()) {
      this.b.getTestHelper().notify(ParseCommandCache.TestHelper.OBJECT_UPDATED);
    }
    return task;
  }
}
