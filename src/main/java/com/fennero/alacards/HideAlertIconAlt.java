/*
 * Same behavior as HideAlertIcon: hides the owner's alert icon if addTab has already stored it,
 * otherwise does nothing.
 */
package com.fennero.alacards;

import android.view.View;

final class HideAlertIconAlt
  extends EventCallback {

  private wardUPMain owner;

  HideAlertIconAlt(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    if (this.owner.alertIcon != null) {
      this.owner.alertIcon.setVisibility(View.INVISIBLE);
    }
  }

}
