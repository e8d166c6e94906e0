/*
 * Click handler that starts the info screen's redeem request. It disables the tapped view and
 * ignores repeat taps until MerchantRedeemInfoResetTimerTask clears the activity's timer three
 * seconds later.
 */
package com.fennero.alacards;

import android.view.View;

import java.util.Timer;

final class MerchantRedeemInfoClickListener
  implements View.OnClickListener
{
  private MerchantRedeemInfoActivity activity;

  MerchantRedeemInfoClickListener(MerchantRedeemInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    if (this.activity.timer == null)
    {
      this.activity.timer = new Timer();
      this.activity.timer.schedule(new MerchantRedeemInfoResetTimerTask(this.activity), 3000L);
      paramView.setEnabled(false);
      new MerchantRedeemInfoTask(this.activity, (byte)0).execute(new String[] { "" });
    }
  }
}
