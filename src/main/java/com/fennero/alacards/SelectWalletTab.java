/*
 * Event callback for "BackToWallet" that switches the owner's tab host to the wallet tab, index 0.
 */
package com.fennero.alacards;

final class SelectWalletTab
  extends EventCallback {

  private wardUPMain owner;

  SelectWalletTab(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    this.owner.tabHost.setCurrentTab(0);
  }

}
