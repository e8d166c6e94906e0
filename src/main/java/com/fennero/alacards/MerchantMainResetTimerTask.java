/*
 * Timer task that clears MerchantMain.refreshTimer, so the next refresh click is accepted again
 * after the delay.
 */
package com.fennero.alacards;

import java.util.TimerTask;

final class MerchantMainResetTimerTask extends TimerTask
{
  private MerchantMain main;

  MerchantMainResetTimerTask(MerchantMain main)
  {
    this.main = main;
  }

  public final void run()
  {
    this.main.refreshTimer = null;
  }
}
