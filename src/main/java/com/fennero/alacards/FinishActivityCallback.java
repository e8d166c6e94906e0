/*
 * Event callback that finishes the owning wardUPMain; registered there for both exit events.
 */
package com.fennero.alacards;

final class FinishActivityCallback
  extends EventCallback {

  private wardUPMain owner;

  FinishActivityCallback(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    this.owner.finish();
  }

}
