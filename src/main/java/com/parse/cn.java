package com.parse;

import java.util.List;

/**
 * Refetches the installation, refreshes the local channel list and checks the given channel
 * against it.
 */
final class cn extends BackgroundTask {
  private final String a;
  private final PushService b;

  cn(ParseCallback callback, String channel, PushService service) {
    super(callback);
    this.a = channel;
    this.b = service;
  }

  private Boolean b() throws ParseException {
    ParseInstallation installation = ParseObject.current(ParseInstallation.class);

    PLog.v("com.parse.ParsePushRouter",
        "refetching installation to check for out of sync channel subscription in channel "
            + this.a);
    installation.fetch();
    List channels = installation.getList("channels");
        
    // Clearing, refilling and saving all share the router's class lock that ck also uses, so the two
    // refreshes never interleave.
    synchronized (ParsePushRouter.class) {
      ParsePushRouter.channels.clear();
      ParsePushRouter.channels.addAll(channels);
      ParsePushRouter.saveStateToDisk(this.b);
    }

    // This channel check runs outside the lock.
    return ParsePushRouter.isSubscribedToChannel(this.b, this.a);
  }

  @Override
  public final Object run() throws ParseException {
    return b();
  }
}
