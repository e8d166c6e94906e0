/*
 * Timer task that clears the owner's refreshTimer so the next Refresh tap is taken again.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class ResetRefreshTimerTask
  extends TimerTask {

  private wardUPMain owner;

  ResetRefreshTimerTask(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void run() {
    this.owner.refreshTimer = null;
  }

}
