/*
 * Click handler that opens MapListActivity for this merchant. It passes the token, background
 * image, location file URL, card name, map pin URL and card color as extras.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class MerchantTabMapClickListener
  implements View.OnClickListener
{
  private MerchantTabCard card;

  MerchantTabMapClickListener(MerchantTabCard paramMerchantTabCard)
  {
    this.card = paramMerchantTabCard;
  }

  public final void onClick(View paramView)
  {
    // Started without waiting for a result, unlike the point screens.
    Intent localIntent = new Intent(this.card, MapListActivity.class);
    localIntent.putExtra("token", this.card.token);
    localIntent.putExtra("BackgroundImage", this.card.backgroundImage);
    localIntent.putExtra("LocationFileURL", this.card.locationFileUrl);
    localIntent.putExtra("CardName", this.card.cardName);
    localIntent.putExtra("mapPinURL", this.card.mapPinUrl);
    localIntent.putExtra("cardColor", this.card.colorCard);
    this.card.startActivity(localIntent);
  }
}
