package com.fennero.alacards;

import android.content.DialogInterface;

final class RetryDialogClickListener
  implements DialogInterface.OnClickListener {

  private AddCardMerchantInfoDialogActivity activity;
  private final String message;


  RetryDialogClickListener(AddCardMerchantInfoDialogActivity activity,
    String message) {
    this.activity = activity;
    this.message = message;
  }
  

  /**
   * Cancels the dialog, then reopens the merchant step at formRequestCount with its message and
   * method.
   */
  public final void onClick(DialogInterface dialog, int id) {
    dialog.cancel();
    this.activity.openMerchantStep(this.activity.formObjects,
      this.activity.formRequestCount, this.activity.token,
      activity.merchantId, this.message, this.activity.method);
  }
}
