/*
 * Event bus callback that finishes MerchantMain whenever its event fires, ignoring the payload.
 */
package com.fennero.alacards;

final class MerchantMainFinishCallback extends EventCallback
{
  private MerchantMain main;

  MerchantMainFinishCallback(MerchantMain main)
  {
    this.main = main;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    this.main.finish();
  }
}
