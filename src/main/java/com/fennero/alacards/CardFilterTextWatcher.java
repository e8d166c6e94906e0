/*
 * Text watcher that, after every edit, passes the whole current text to the card list adapter's
 * filter on AddCardShowCardListActivity. The filter then narrows the list. The before and during
 * hooks do nothing.
 */
package com.fennero.alacards;

import android.text.Editable;
import android.text.TextWatcher;

final class CardFilterTextWatcher
  implements TextWatcher {

  private AddCardShowCardListActivity activity;

  CardFilterTextWatcher(AddCardShowCardListActivity activity) {
    this.activity = activity;
  }


  // When the filter text changes
  public final void afterTextChanged(Editable s) {
    // Reflect text input
    this.activity.cardAdapter.getFilter().filter(s.toString());
  }


  public void beforeTextChanged(CharSequence s, int start, int count,
    int after) { }


  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // No action required
  }

}
