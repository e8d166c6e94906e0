package com.parse;

import android.content.Context;

/**
 * Calls cj.e with the context in the background.
 */
final class cl extends a_2 {
  private final Context a;

  cl(ck saveCallback, ParseCallback callback, Context context) {
    // Null is passed upward, so neither the ck nor the callback argument is kept.
    super(null);
    this.a = context;
  }

  @Override
  public final Object a() {
    cj.e(this.a);
    return null;
  }
}
