/*
 * Event bus callback that finishes MerchantRedeemInfoActivity when its event arrives, ignoring the
 * payload.
 */
package com.fennero.alacards;

final class MerchantRedeemInfoFinishCallback extends EventCallback
{
  private MerchantRedeemInfoActivity activity;

  MerchantRedeemInfoFinishCallback(MerchantRedeemInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    this.activity.finish();
  }
}
