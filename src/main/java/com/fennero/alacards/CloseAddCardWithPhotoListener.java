/*
 * Click handler that closes the add-card-with-photo screen by finishing the activity it was given.
 */
package com.fennero.alacards;

import android.view.View;

final class CloseAddCardWithPhotoListener implements View.OnClickListener {

    private AddCardWithPhotoActivity activity;

    CloseAddCardWithPhotoListener(AddCardWithPhotoActivity addCardWithPhotoActivity) {
        activity = addCardWithPhotoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
