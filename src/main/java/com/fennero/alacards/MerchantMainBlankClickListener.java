/*
 * Click handler that closes MerchantMain after sending "blank gone" on the event bus and clearing
 * the pending and visible flags of the shared BalanceState.
 */
package com.fennero.alacards;

import android.view.View;

import com.elmevel.intouch.alacards.data.BalanceState;

final class MerchantMainBlankClickListener
  implements View.OnClickListener
{
  private MerchantMain main;

  MerchantMainBlankClickListener(MerchantMain main)
  {
    this.main = main;
  }

  public final void onClick(View paramView)
  {
    EventBus.getInstance().dispatch("blank gone", "");
    BalanceState.getInstance().setPending(false);
    BalanceState.getInstance().setVisible(false);
    this.main.finish();
  }
}
