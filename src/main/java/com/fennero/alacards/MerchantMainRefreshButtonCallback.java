package com.fennero.alacards;

import android.view.View;

final class MerchantMainRefreshButtonCallback extends EventCallback
{
  private MerchantMain main;

  MerchantMainRefreshButtonCallback(MerchantMain main)
  {
    this.main = main;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    // The payload must be an Integer, or the cast throws. Both paths make the refresh button
    // visible.
    switch (((Integer)paramObject).intValue())
    {
    default:
      this.main.findViewById(R.id.btnRefresh).setVisibility(View.VISIBLE);
      return;
    case 0:
    }
    this.main.findViewById(R.id.btnRefresh).setVisibility(View.VISIBLE);
  }
}
