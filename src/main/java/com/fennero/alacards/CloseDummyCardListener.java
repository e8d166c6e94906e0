/*
 * Click handler that closes the dummy-card dialog by finishing the activity it was given.
 */
package com.fennero.alacards;

import android.view.View;

final class CloseDummyCardListener implements View.OnClickListener {

    private AddDummyCardDialogActivity activity;

    CloseDummyCardListener(AddDummyCardDialogActivity addDummyCardDialogActivity) {
        activity = addDummyCardDialogActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
