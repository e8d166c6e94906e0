/*
 * Opens DateOfSinceActivity for a result with request code 1; ExpireDateClickListener uses 0, so
 * the activity can tell the two picked dates apart.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class SinceDateClickListener implements View.OnClickListener {

    private AddOwnCardDialogActivity activity;

    SinceDateClickListener(AddOwnCardDialogActivity addOwnCardDialogActivity) {
        activity = addOwnCardDialogActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, DateOfSinceActivity.class);
        activity.startActivityForResult(i, 1);
    }
}
