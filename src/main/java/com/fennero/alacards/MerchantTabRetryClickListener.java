package com.fennero.alacards;

import android.content.DialogInterface;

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
    this.card.showStepDialog(this.card.jsonItems, this.card.formRequestCount, this.card.token, this.card.merchantId, this.message, this.card.memberMethod);
  }
}
