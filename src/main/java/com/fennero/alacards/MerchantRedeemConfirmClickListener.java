/*
 * Click handler that starts the confirm screen's redeem request and guards it against repeated
 * taps.
 */
package com.fennero.alacards;

import android.view.View;

import java.util.Timer;

final class MerchantRedeemConfirmClickListener
  implements View.OnClickListener
{
  private MerchantRedeemConfirmActivity activity;

  MerchantRedeemConfirmClickListener(MerchantRedeemConfirmActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    // The shared timer field acts as a lock: it stays set for three seconds until
    // MerchantRedeemConfirmResetTimerTask clears it, so taps in between do nothing.
    if (this.activity.timer == null)
    {
      this.activity.timer = new Timer();
      this.activity.timer.schedule(new MerchantRedeemConfirmResetTimerTask(this.activity), 3000L);
      paramView.setEnabled(false);
      new MerchantRedeemConfirmTask(this.activity, (byte)0).execute(new String[] { "" });
    }
  }
}
