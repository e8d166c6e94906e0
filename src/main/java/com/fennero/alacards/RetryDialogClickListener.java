package com.fennero.alacards;

import android.content.DialogInterface;

final class RetryDialogClickListener
  implements DialogInterface.OnClickListener {

  private AddCardMerchantInfoDialogActivity activity;
  private final String cardName;


  RetryDialogClickListener(AddCardMerchantInfoDialogActivity activity,
    String cardName) {
    this.activity = activity;
    this.cardName = cardName;
  }
  

  /**
   * Cancels the dialog, then reopens the merchant step at formRequestCount with the last error
   * code.
   */
  public final void onClick(DialogInterface dialog, int id) {
    dialog.cancel();
    this.activity.openMerchantStep(this.activity.formObjects,
      this.activity.formRequestCount, this.activity.token,
      activity.merchantId, this.cardName, this.activity.method);
  }
}
