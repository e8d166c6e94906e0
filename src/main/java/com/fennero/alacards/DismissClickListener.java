/*
 * Dialog button handler that only dismisses the dialog; the card passed to the constructor is not
 * kept.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  DismissClickListener(MerchantTabCard paramMerchantTabCard)
  {
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
