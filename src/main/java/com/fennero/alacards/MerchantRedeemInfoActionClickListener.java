package com.fennero.alacards;

import android.view.View;

final class MerchantRedeemInfoActionClickListener
  implements View.OnClickListener
{
  private MerchantRedeemInfoActivity activity;

  MerchantRedeemInfoActionClickListener(MerchantRedeemInfoActivity activity)
  {
    this.activity = activity;
  }

  /**
   * needCallScript must be non-null. With 1, the page is asked for data first and the redeem starts
   * from MerchantRedeemInfoWebChromeClient. Any other value redeems at once.
   */
  public final void onClick(View paramView)
  {
    if (this.activity.needCallScript.intValue() == 1)
    {
      // the page answers through an alert handled by the WebChromeClient
      this.activity.webView.loadUrl("javascript:alert(myclick())");
      return;
    }
    MerchantRedeemInfoActivity.redeem(this.activity);
  }
}
