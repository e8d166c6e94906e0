/*
 * Switches to the voucher tab, index 3, then reloads vouchers; switching first makes the current
 * tab tag name the voucher activity.
 */
package com.fennero.alacards;

final class ShowVoucherTab
  extends EventCallback {

  private wardUPMain owner;

  ShowVoucherTab(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    this.owner.tabHost.setCurrentTab(3);
    ((TabVoucherActivity) (this.owner.getLocalActivityManager()
      .getActivity(this.owner.tabHost.getCurrentTabTag()))).loadVouchers();
  }

}
