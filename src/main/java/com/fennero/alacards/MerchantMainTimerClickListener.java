package com.fennero.alacards;

import android.view.View;

import java.util.Timer;

/**
 * Throttles refresh: within each one-second window only the first click calls
 * MerchantMain.refreshCurrentTab.
 */
final class MerchantMainTimerClickListener
  implements View.OnClickListener
{
  private MerchantMain main;

  MerchantMainTimerClickListener(MerchantMain main)
  {
    this.main = main;
  }

  public final void onClick(View paramView)
  {
    // ignores further clicks until the timer resets after one second
    if (this.main.refreshTimer == null)
    {
      this.main.refreshTimer = new Timer();
      // MerchantMainResetTimerTask clears refreshTimer after 1000 ms, which reopens the guard.
      this.main.refreshTimer.schedule(new MerchantMainResetTimerTask(this.main), 1000L);
      MerchantMain.refreshCurrentTab(this.main);
    }
  }
}
