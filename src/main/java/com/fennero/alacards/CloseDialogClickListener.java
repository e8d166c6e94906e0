/*
 * Click listener that finishes AddCardMerchantInfoDialogActivity when its view is tapped, closing
 * that screen.
 */
package com.fennero.alacards;

import android.view.View;

final class CloseDialogClickListener
  implements View.OnClickListener {

  private AddCardMerchantInfoDialogActivity activity;

  CloseDialogClickListener(AddCardMerchantInfoDialogActivity activity) {
    this.activity = activity;
  }


  public final void onClick(View v) { this.activity.finish(); }

}
