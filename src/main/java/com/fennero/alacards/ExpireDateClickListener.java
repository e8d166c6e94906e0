/*
 * Opens DateOfExpireActivity for a result with request code 0; SinceDateClickListener uses 1, so
 * the activity can tell the two picked dates apart.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class ExpireDateClickListener implements View.OnClickListener {

    private AddOwnCardDialogActivity activity;

    ExpireDateClickListener(AddOwnCardDialogActivity addOwnCardDialogActivity) {
        activity = addOwnCardDialogActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, DateOfExpireActivity.class);
        activity.startActivityForResult(i, 0);

    }

}
