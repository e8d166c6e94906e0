/*
 * Handles the submit tap on the dummy-card dialog. It copies the code field into the activity's
 * pendingCode. If no timer is pending, it starts a 3000 ms timer and then either warns about an
 * empty code or runs AddDummyCardTask.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;

final class AddDummyCardSubmitListener implements View.OnClickListener {

    private AddDummyCardDialogActivity activity;

    AddDummyCardSubmitListener(AddDummyCardDialogActivity addDummyCardDialogActivity) {
        activity = addDummyCardDialogActivity;
    }

    @Override
    public final void onClick(View v) {
        EditText cardCodeText = (EditText) activity.findViewById(R.id.edtDummyCode);
        activity.pendingCode = cardCodeText.getText().toString();
        // A non-null timer means a submit ran within the last 3000 ms; ClearDummyCardLockTask
        // nulls it, so repeat taps until then only update pendingCode.
        if (activity.timer == null) {
            activity.timer = new Timer();
            activity.timer.schedule(new ClearDummyCardLockTask(activity), 3000);
            if ("".equals(activity.pendingCode)) {
                Toast.makeText(activity, R.string.empty_membered, Toast.LENGTH_LONG).show();
            } else {
                AddDummyCardTask task = new AddDummyCardTask(activity, (byte) 0);
                task.execute("");
            }
        }
    }
}
