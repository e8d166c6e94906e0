/*
 * Event bus callback that finishes MerchantRedeemConfirmActivity when its event arrives; the
 * payload is ignored.
 */
package com.fennero.alacards;

final class MerchantRedeemConfirmFinishCallback extends EventCallback
{
  private MerchantRedeemConfirmActivity activity;

  MerchantRedeemConfirmFinishCallback(MerchantRedeemConfirmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    this.activity.finish();
  }
}
