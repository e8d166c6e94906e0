package com.parse;

import android.content.Context;
import android.content.Intent;

/**
 * Runs after the installation is saved: refreshes the local channel list and stops the push
 * service when no channels remain.
 */
final class ck extends SaveCallback {
  private final Context context;
  private final ParseInstallation installation;

  ck(Context context, ParseInstallation installation) {
    this.context = context;
    this.installation = installation;
  }

  @Override
  public final void done(ParseException e) {
    // On failure only a log entry is written, and the channels and service stay as they were.
    if (e != null) {
      PLog.i("com.parse.ParsePushRouter", "Failed to save installation eventually", e);
    } else {
      ParsePushRouter.ensureStateIsLoaded(this.context);
          
      // This holds the same class lock as cn while refilling, so the two refreshes never
      // interleave.
      synchronized (ParsePushRouter.class) {
        ParsePushRouter.channels.clear();
        ParsePushRouter.channels.addAll(this.installation.getList("channels"));
      }

      // The check runs after the refill, so it sees the saved channels.
      if (!ParsePushRouter.hasRoutes(this.context)) {
        // No channels left
        PLog.i("com.parse.ParsePushRouter", "Shutting down push service. No remaining channels");
        this.context.stopService(new Intent(this.context, PushService.class));
      }
      new cl(this, null, this.context).execute();
    }
  }
}
