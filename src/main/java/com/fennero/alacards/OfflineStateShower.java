/*
 * Event callback for "Offline" that marks the owner offline and puts the title bar in offline
 * mode. The offline button is shown and Refresh is hidden. The loading indicator is hidden and its
 * animation removed.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

final class OfflineStateShower
  extends EventCallback {

  private wardUPMain owner;

  OfflineStateShower(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    // Offline mode detected, switch to "offline" button
    this.owner.isOnline = false;
    ((ImageButton) this.owner.findViewById(R.id.btnOffline))
      .setVisibility(View.VISIBLE);
    ((ImageButton) this.owner.findViewById(R.id.btnRefresh))
      .setVisibility(View.INVISIBLE);
    ImageView loadingIndicator = (ImageView) this.owner
      .findViewById(R.id.imgLoading);
    loadingIndicator.setVisibility(View.INVISIBLE);
    // Unlike showOfflineState, nothing here is in a try block, so a missing view throws.
    loadingIndicator.setAnimation(null);
  }

}
