/*
 * Click handler that opens MerchantTabPoint for this merchant and member. It passes the token,
 * IDs, member code, points, card color, point usage, and the history button caption and URL.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class MerchantTabPointClickListener
  implements View.OnClickListener
{
  private MerchantTabCard card;

  MerchantTabPointClickListener(MerchantTabCard paramMerchantTabCard)
  {
    this.card = paramMerchantTabCard;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.card, MerchantTabPoint.class);
    localIntent.putExtra("token", this.card.token);
    localIntent.putExtra("BackgroundImage", this.card.backgroundImage);
    localIntent.putExtra("ID", this.card.merchantId);
    localIntent.putExtra("MemberID", this.card.memberId);
    localIntent.putExtra("MemberCode", this.card.memberCode);
    localIntent.putExtra("Point", this.card.point);
    localIntent.putExtra("colorCard", this.card.colorCard);
    localIntent.putExtra("usePoint", this.card.usePoint);
    localIntent.putExtra("HistoryBtnCaption", this.card.historyBtnCaption);
    localIntent.putExtra("HistoryBtnUrl", this.card.historyBtnUrl);
    // Started for a result with request code 101, so the card's onActivityResult hears back when
    // the point screen closes.
    this.card.startActivityForResult(localIntent, 101);
  }
}
