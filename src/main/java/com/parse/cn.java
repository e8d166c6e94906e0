package com.parse;

import java.util.List;

/**
 * Refetches the installation, refreshes the local channel list and checks the given channel
 * against it.
 */
final class cn extends BackgroundTask {
  private final String channel;
  private final PushService service;

  cn(ParseCallback callback, String channel, PushService service) {
    super(callback);
    this.channel = channel;
    this.service = service;
  }

  private Boolean b() throws ParseException {
    ParseInstallation installation = ParseObject.current(ParseInstallation.class);

    PLog.v("com.parse.ParsePushRouter",
        "refetching installation to check for out of sync channel subscription in channel "
            + this.channel);
    installation.fetch();
    List channels = installation.getList("channels");
        
    // Clearing, refilling and saving all share the router's class lock that ck also uses, so the two
    // refreshes never interleave.
    synchronized (ParsePushRouter.class) {
      ParsePushRouter.channels.clear();
      ParsePushRouter.channels.addAll(channels);
      ParsePushRouter.saveStateToDisk(this.service);
    }

    // This channel check runs outside the lock.
    return ParsePushRouter.isSubscribedToChannel(this.service, this.channel);
  }

  @Override
  public final Object run() throws ParseException {
    return b();
  }
}
