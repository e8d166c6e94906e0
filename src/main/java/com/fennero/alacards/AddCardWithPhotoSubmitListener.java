/*
 * Handles the submit tap on the add-card-with-photo screen. It copies the code field into the
 * activity's pendingCode. If no timer is pending, it starts a 3000 ms timer and then either warns
 * that the code is empty or runs AddCardWithPhotoTask.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;

final class AddCardWithPhotoSubmitListener implements View.OnClickListener {

    private AddCardWithPhotoActivity activity;

    AddCardWithPhotoSubmitListener(AddCardWithPhotoActivity addCardWithPhotoActivity) {
        activity = addCardWithPhotoActivity;
    }

    @Override
    public final void onClick(View v) {
        EditText cardCodeText = (EditText) activity.findViewById(R.id.edtCardWithPhotoCode);
        // The code is stored even when the tap is then ignored because a timer is still pending.
        activity.pendingCode = cardCodeText.getText().toString();

        // A non-null timer means a submit ran within the last 3000 ms;
        // ClearAddCardWithPhotoLockTask nulls it, so repeat taps until then do nothing.
        if (activity.timer == null) {
            activity.timer = new Timer();
            activity.timer.schedule(new ClearAddCardWithPhotoLockTask(activity), 3000);

            if ("".equals(activity.pendingCode)) {
                Toast.makeText(activity, R.string.empty_membered, Toast.LENGTH_LONG).show();
            } else {
                AddCardWithPhotoTask task = new AddCardWithPhotoTask(activity, (byte) 0);
                task.execute("");
            }
        }
    }
}
