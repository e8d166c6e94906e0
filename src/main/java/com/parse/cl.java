package com.parse;

import android.content.Context;

/**
 * Calls ParsePushRouter.saveStateToDisk with the context in the background.
 */
final class cl extends BackgroundTask {
  private final Context context;

  cl(ck saveCallback, ParseCallback callback, Context context) {
    // Null is passed upward, so neither the ck nor the callback argument is kept.
    super(null);
    this.context = context;
  }

  @Override
  public final Object run() {
    ParsePushRouter.saveStateToDisk(this.context);
    return null;
  }
}
