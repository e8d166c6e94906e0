/*
 * Timer task that sets the confirm activity's timer back to null, so the next redeem tap goes
 * through.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class MerchantRedeemConfirmResetTimerTask extends TimerTask
{
  private MerchantRedeemConfirmActivity activity;

  MerchantRedeemConfirmResetTimerTask(MerchantRedeemConfirmActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.timer = null;
  }
}
