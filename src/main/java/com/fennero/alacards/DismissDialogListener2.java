/*
 * Ok-button listener for the coming-soon alert in MerchantInfoClickListener; a click only
 * dismisses the dialog.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class DismissDialogListener2
  implements DialogInterface.OnClickListener {

  DismissDialogListener2(MerchantInfoClickListener listener) { }


  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
  }

}
