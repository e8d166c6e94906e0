/*
 * Event callback for "Need invisible notice icon" that hides the message tab's alert icon, doing
 * nothing before addTab stores it.
 */
package com.fennero.alacards;

import android.view.View;

final class HideAlertIcon
  extends EventCallback {

  private wardUPMain owner;

  HideAlertIcon(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    if (this.owner.alertIcon != null) {
      this.owner.alertIcon.setVisibility(View.INVISIBLE);
    }
  }

}
