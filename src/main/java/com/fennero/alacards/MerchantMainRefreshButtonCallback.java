package com.fennero.alacards;

import android.widget.ImageButton;

final class MerchantMainRefreshButtonCallback extends EventCallback
{
  private MerchantMain main;

  MerchantMainRefreshButtonCallback(MerchantMain paramMerchantMain)
  {
    this.main = paramMerchantMain;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    // The payload must be an Integer, or the cast throws. Both paths make the refresh button
    // visible (0 is View.VISIBLE).
    switch (((Integer)paramObject).intValue())
    {
    default:
      ((ImageButton)this.main.findViewById(R.id.btnRefresh)).setVisibility(0);
      return;
    case 0:
    }
    ((ImageButton)this.main.findViewById(R.id.btnRefresh)).setVisibility(0);
  }
}
