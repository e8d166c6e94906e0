package com.parse;

import java.util.Map;

/**
 * Builds a command from the captured map and, once it completes, hands its result to cc.
 */
final class cb implements Continuation {
  final ParseObject b;
  final Capture a;
  private String c;

  cb(ParseObject controller, Capture mapSupplier, String sessionToken) {
    this.b = controller;
    this.a = mapSupplier;
    this.c = sessionToken;
  }

  @Override
  public final Object then(Task task) {
    ParseCommand command = this.b.constructSaveCommand((Map) this.a.get(), this.c);
    // cc runs only after the command's task finishes, and it reads the map supplier again.
    return command.executeAsync().onSuccessTask(new cc(this, command));
  }
}
