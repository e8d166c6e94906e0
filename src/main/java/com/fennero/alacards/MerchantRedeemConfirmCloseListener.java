/*
 * Click handler that closes MerchantRedeemConfirmActivity when tapped; it does nothing but call
 * finish on the activity.
 */
package com.fennero.alacards;

import android.view.View;

final class MerchantRedeemConfirmCloseListener
  implements View.OnClickListener
{
  private MerchantRedeemConfirmActivity activity;

  MerchantRedeemConfirmCloseListener(MerchantRedeemConfirmActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
