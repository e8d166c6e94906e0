/*
 * Click handler that closes the own-card dialog by finishing the activity it was given.
 */
package com.fennero.alacards;

import android.view.View;

final class CloseOwnCardListener implements View.OnClickListener {

    private AddOwnCardDialogActivity activity;

    CloseOwnCardListener(AddOwnCardDialogActivity addOwnCardDialogActivity) {
        activity = addOwnCardDialogActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
