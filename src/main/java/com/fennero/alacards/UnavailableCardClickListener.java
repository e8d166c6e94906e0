/*
 * Click listener that only shows a short toast with the unavailable_card string over
 * AddCardMerchantInfoDialogActivity and changes no state.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.Toast;

final class UnavailableCardClickListener
  implements View.OnClickListener {

  private AddCardMerchantInfoDialogActivity activity;

  UnavailableCardClickListener(AddCardMerchantInfoDialogActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View v) {
    Toast.makeText(this.activity, R.string.unavailable_card,
      Toast.LENGTH_SHORT).show();
  }
  
}
