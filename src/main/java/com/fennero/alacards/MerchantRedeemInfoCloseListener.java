/*
 * Click handler that closes MerchantRedeemInfoActivity when tapped; it does nothing but call
 * finish on the activity.
 */
package com.fennero.alacards;

import android.view.View;

final class MerchantRedeemInfoCloseListener
  implements View.OnClickListener
{
  private MerchantRedeemInfoActivity activity;

  MerchantRedeemInfoCloseListener(MerchantRedeemInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
