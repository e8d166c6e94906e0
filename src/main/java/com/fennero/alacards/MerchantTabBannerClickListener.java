/*
 * Click handler for the merchant banner that logs an analytics event and opens MerchantTabInfo
 * with the card's name, logo, ad image URL and descriptions.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.text.DateFormat;
import java.util.Date;

final class MerchantTabBannerClickListener
  implements View.OnClickListener
{
  private MerchantTabCard card;

  MerchantTabBannerClickListener(MerchantTabCard paramMerchantTabCard)
  {
    this.card = paramMerchantTabCard;
  }

  public final void onClick(View paramView)
  {
    // With no ad image, or only whitespace, there is nothing to open, so the click is ignored.
    if ((this.card.imgAdsUrl == null) || (this.card.imgAdsUrl.trim().equals("")))
      return;
    String str = DateFormat.getDateTimeInstance().format(new Date());
    // The event has category "Banner", the card ID as action and value 1. The label joins the
    // local date-time, the ad file name and the user identity, separated by " - ".
    EasyTracker.getInstance(this.card).send(MapBuilder.createEvent("Banner", this.card.cardId, new StringBuilder(String.valueOf(str)).append(" - ").append(this.card.adsFileName).append(" - ").append(this.card.userIdentity).toString(), new Long(1L)).build());
    Intent localIntent = new Intent(this.card, MerchantTabInfo.class);
    localIntent.putExtra("CardName", this.card.cardName);
    localIntent.putExtra("LogoImage", this.card.logoImage);
    localIntent.putExtra("imgAdsUrl", this.card.imgAdsUrl);
    localIntent.putExtra("description", this.card.description);
    localIntent.putExtra("descShort", this.card.descShort);
    this.card.startActivity(localIntent);
  }
}
