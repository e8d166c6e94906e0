/*
 * Click handler that sends each tap on its view to the add-card dialog's openMemberedConfirm.
 */
package com.fennero.alacards;

import android.view.View;

final class AddCardDialogClickListener
  implements View.OnClickListener
{
  private AddCardDialogActivity activity;

  AddCardDialogClickListener(AddCardDialogActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.openMemberedConfirm();
  }
}
