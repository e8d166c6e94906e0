/*
 * Click handler that opens the card's full-screen view. It copies the background, merchant and
 * member details, card dates, the QR flag and the text color from MerchantTabCard into intent
 * extras.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class MerchantTabFullScreenClickListener
  implements View.OnClickListener
{
  private MerchantTabCard card;

  MerchantTabFullScreenClickListener(MerchantTabCard paramMerchantTabCard)
  {
    this.card = paramMerchantTabCard;
  }

  /**
   * Opens the card full screen, with "isShowQR" taken from card.showQr. The extra keys must match
   * the ones PopupCardfFullScreenActivity reads.
   */
  public final void onClick(View paramView)
  {
    // The card activity serves as the Context for the intent and also starts the screen, without
    // waiting for a result.
    Intent localIntent = new Intent(this.card, PopupCardfFullScreenActivity.class);
    localIntent.putExtra("BackgroundImage", this.card.backgroundImage);
    localIntent.putExtra("MerchantID", this.card.merchantId);
    localIntent.putExtra("MerchantName", this.card.cardName);
    localIntent.putExtra("MemberName", this.card.memberName);
    localIntent.putExtra("MemberCode", this.card.memberCode);
    localIntent.putExtra("MerchantCardExpire", this.card.cardExpire);
    localIntent.putExtra("MerchantCardSince", this.card.cardSince);
    localIntent.putExtra("isShowQR", this.card.showQr);
    localIntent.putExtra("MerchantCardTextColor", this.card.cardTextColor);
    this.card.startActivity(localIntent);
  }
}
