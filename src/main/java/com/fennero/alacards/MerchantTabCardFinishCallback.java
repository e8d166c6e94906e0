/*
 * Event bus callback that finishes the MerchantTabCard activity when its event arrives; the
 * payload is ignored.
 */
package com.fennero.alacards;

final class MerchantTabCardFinishCallback extends EventCallback
{
  private MerchantTabCard card;

  MerchantTabCardFinishCallback(MerchantTabCard paramMerchantTabCard)
  {
    this.card = paramMerchantTabCard;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    this.card.finish();
  }
}
