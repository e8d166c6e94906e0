/*
 * Click handler that closes the add-card dialog activity it was built with, by calling finish on
 * it when tapped.
 */
package com.fennero.alacards;

import android.view.View;

final class AddCardCloseListener implements View.OnClickListener {

    private AddCardDialogActivity activity;

    AddCardCloseListener(AddCardDialogActivity addCardDialog) {
        this.activity = addCardDialog;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
