/*
 * Event bus callback that switches MerchantMain's tab host to the first tab, whatever the payload.
 */
package com.fennero.alacards;

final class MerchantMainSelectTab0Callback extends EventCallback
{
  private MerchantMain main;

  MerchantMainSelectTab0Callback(MerchantMain main)
  {
    this.main = main;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    this.main.tabHost.setCurrentTab(0);
  }
}
