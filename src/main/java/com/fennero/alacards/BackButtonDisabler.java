/*
 * Event callback that disables and then hides the owner's title-bar Back button; wardUPMain
 * registers it for "Back Disable", and any exception is printed and swallowed.
 */
package com.fennero.alacards;

import android.view.View;

final class BackButtonDisabler
  extends EventCallback {

  private wardUPMain owner;

  BackButtonDisabler(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    try {
      // Disable "back" button in title bar
      this.owner.backButton.setEnabled(false);
      this.owner.backButton.setVisibility(View.INVISIBLE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
