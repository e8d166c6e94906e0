/*
 * Event callback for "blank gone" that sets the SamsungLoading layout to GONE, so it no longer
 * takes any layout space.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.RelativeLayout;

final class HideSamsungLoading
  extends EventCallback {

  private wardUPMain owner;

  HideSamsungLoading(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    ((RelativeLayout) this.owner.findViewById(R.id.SamsungLoading))
      .setVisibility(View.GONE);
  }

}
