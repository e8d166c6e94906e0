/*
 * Click listener for the offline button that re-runs the owner's network check, which also resets
 * the buttons.
 */
package com.fennero.alacards;

import android.view.View;

final class NetworkCheckClickListener
  implements View.OnClickListener {

  private wardUPMain owner;

  NetworkCheckClickListener(wardUPMain owner) { this.owner = owner; }


  public final void onClick(View v) {
    this.owner.checkNetwork();
  }

}
