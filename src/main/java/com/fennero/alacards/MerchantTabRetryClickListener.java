package com.fennero.alacards;

import android.content.DialogInterface;

import org.json.JSONObject;

final class MerchantTabRetryClickListener
  implements DialogInterface.OnClickListener
{
  private MerchantTabCard card;
  private final String message;

  MerchantTabRetryClickListener(MerchantTabCard paramMerchantTabCard, String paramString)
  {
    this.card = paramMerchantTabCard;
    this.message = paramString;
  }

  /**
   * Cancels this dialog, then reopens the step dialog at formRequestCount (the next step to fill) with the stored items and the
   * message given at construction.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    MerchantTabCard localMerchantTabCard = this.card;
    JSONObject[] arrayOfJSONObject = this.card.jsonItems;
    int i = this.card.formRequestCount;
    String str1 = this.card.token;
    String str2 = this.card.merchantId;
    int j = this.card.counter;
    localMerchantTabCard.showStepDialog(arrayOfJSONObject, i, str1, str2, this.message, this.card.altText);
  }
}
