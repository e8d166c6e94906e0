/*
 * Timer task that sets the info activity's timer back to null, so the next redeem tap goes
 * through.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class MerchantRedeemInfoResetTimerTask extends TimerTask
{
  private MerchantRedeemInfoActivity activity;

  MerchantRedeemInfoResetTimerTask(MerchantRedeemInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.timer = null;
  }
}
