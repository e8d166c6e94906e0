package com.parse;

/**
 * Completes the wrapped source with a null result.
 */
final class ca implements Continuation {
  private TaskCompletionSource a;

  ca(TaskCompletionSource source) {
    this.a = source;
  }

  @Override
  public final Object then(Task task) {
    // The incoming task is ignored; the source always completes with null.
    this.a.setResult(null);
    return null;
  }
}
