package com.parse;

/**
 * Builds the follow-up task under the object's lock.
 */
final class cd implements Continuation {
  private bk b;
  private String a;

  cd(bk controller, String sessionToken) {
    this.b = controller;
    this.a = sessionToken;
  }

  private Task<Void> a() {
    // This holds the same lock as ce, so building this task never interleaves with ce's update.
    synchronized (this.b.d)
    {
      return bk.a(this.b.m_2, this.a);
    }
  }

  @Override
  public final Object then(Task task) {
    return a();
  }
}
