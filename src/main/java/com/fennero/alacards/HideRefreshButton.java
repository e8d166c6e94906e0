/*
 * Event callback for "Refresh Disable" that hides the title-bar Refresh button while it keeps its
 * layout space.
 */
package com.fennero.alacards;

import android.view.View;

final class HideRefreshButton
  extends EventCallback {

  private wardUPMain owner;

  HideRefreshButton(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    this.owner.refreshButton.setVisibility(View.INVISIBLE);
  }

}
