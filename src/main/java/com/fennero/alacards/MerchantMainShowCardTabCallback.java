package com.fennero.alacards;

/**
 * Event callback that shows MerchantMain's first tab; the payload is ignored.
 */
final class MerchantMainShowCardTabCallback extends EventCallback
{
  private MerchantMain main;

  MerchantMainShowCardTabCallback(MerchantMain main)
  {
    this.main = main;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    this.main.tabHost.setCurrentTab(0);
  }
}
