/*
 * Event bus callback that switches MerchantMain's tab host to the third tab, whatever the payload.
 */
package com.fennero.alacards;

final class MerchantMainSelectTab2Callback extends EventCallback
{
  private MerchantMain main;

  MerchantMainSelectTab2Callback(MerchantMain main)
  {
    this.main = main;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    this.main.tabHost.setCurrentTab(2);
  }
}
