/*
 * Switches to the wallet tab, index 0, then refreshes its points; switching first makes the
 * current tab tag name the wallet activity.
 */
package com.fennero.alacards;

final class ShowWalletTab
  extends EventCallback {

  private wardUPMain owner;

  ShowWalletTab(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    this.owner.tabHost.setCurrentTab(0);
    ((TabWalletActivity) (this.owner.getLocalActivityManager().getActivity(
      this.owner.tabHost.getCurrentTabTag()))).refreshPoints();
  }

}
