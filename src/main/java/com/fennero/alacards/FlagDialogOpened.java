/*
 * Event callback that sets finishOnResume on AddCardMerchantInfoDialogActivity to true, whatever
 * the event data is.
 */
package com.fennero.alacards;

final class FlagDialogOpened
  extends EventCallback {

  private AddCardMerchantInfoDialogActivity activity;

  FlagDialogOpened(AddCardMerchantInfoDialogActivity activity) {
    this.activity = activity;
  }


  @Override
  public final void onEvent(Object data) {
    this.activity.finishOnResume = true;
  }

}
