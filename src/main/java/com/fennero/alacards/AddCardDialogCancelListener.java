package com.fennero.alacards;

import android.content.DialogInterface;

/**
 * Cancels the dialog and shows the form step again, using the activity's current formArray and
 * formRequestCount.
 */
final class AddCardDialogCancelListener implements DialogInterface.OnClickListener
{
    AddCardDialogCancelListener(AddCardDialogWithDynamicVariablesActivity activity)
    {
        this.activity = activity;
    }

    private AddCardDialogWithDynamicVariablesActivity activity;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        activity.showFormStep(activity.formArray, activity.formRequestCount);
    }
}
