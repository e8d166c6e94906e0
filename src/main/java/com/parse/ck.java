package com.parse;

import android.content.Context;
import android.content.Intent;

/**
 * Runs after the installation is saved: refreshes the local channel list and stops the push
 * service when no channels remain.
 */
final class ck extends SaveCallback {
  private final Context a;
  private final ParseInstallation b;

  ck(Context context, ParseInstallation installation) {
    this.a = context;
    this.b = installation;
  }

  @Override
  public final void done(ParseException e) {
    // On failure only a log entry is written, and the channels and service stay as they were.
    if (e != null) {
      PLog.i("com.parse.ParsePushRouter", "Failed to save installation eventually", e);
    } else {
      ParsePushRouter.ensureStateIsLoaded(this.a);
          
      // This holds the same class lock as cn while refilling, so the two refreshes never
      // interleave.
      synchronized (ParsePushRouter.class) {
        ParsePushRouter.channels.clear();
        ParsePushRouter.channels.addAll(this.b.getList("channels"));
      }

      // The check runs after the refill, so it sees the saved channels.
      if (!ParsePushRouter.hasRoutes(this.a)) {
        // No channels left
        PLog.i("com.parse.ParsePushRouter", "Shutting down push service. No remaining channels");
        this.a.stopService(new Intent(this.a, PushService.class));
      }
      new cl(this, null, this.a).execute();
    }
  }
}
