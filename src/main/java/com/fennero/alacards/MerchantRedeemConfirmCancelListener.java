/*
 * Click handler that closes MerchantRedeemConfirmActivity without redeeming anything; it only
 * calls finish on the activity.
 */
package com.fennero.alacards;

import android.view.View;

final class MerchantRedeemConfirmCancelListener
  implements View.OnClickListener
{
  private MerchantRedeemConfirmActivity activity;

  MerchantRedeemConfirmCancelListener(MerchantRedeemConfirmActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
