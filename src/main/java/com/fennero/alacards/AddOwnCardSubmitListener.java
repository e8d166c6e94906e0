/*
 * Handles the submit tap on the own-card dialog. It copies the merchant name, member code and
 * member name fields into the activity. If no timer is pending, it starts one that runs
 * ResetPendingTask after 3000 ms. It then either warns about a missing value or runs
 * AddOwnCardTask, which reads the stored fields from the activity.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;

final class AddOwnCardSubmitListener implements View.OnClickListener {

    private AddOwnCardDialogActivity activity;

    AddOwnCardSubmitListener(AddOwnCardDialogActivity addOwnCardDialogActivity) {
        activity = addOwnCardDialogActivity;
    }

    @Override
    public final void onClick(View v) {
        EditText merchantNameText = (EditText) activity.findViewById(R.id.edtMerchantName);
        EditText memberCodeText = (EditText) activity.findViewById(R.id.edtMemberCode);
        EditText memberNameText = (EditText) activity.findViewById(R.id.edtMemberName);
        // The three text fields are copied on every tap, even one that the pending-timer check
        // below then ignores.
        activity.cardTitle = merchantNameText.getText().toString();
        activity.memberCode = memberCodeText.getText().toString();
        activity.memberName = memberNameText.getText().toString();
        // A non-null timer makes the tap do nothing further; ResetPendingTask is what is scheduled
        // to run after 3000 ms.
        if (activity.timer == null) {
            activity.timer = new Timer();
            activity.timer.schedule(new ResetPendingTask(activity), 3000);
            // All five values must be non-empty; the dates stay "" until they are picked.
            if ("".equals(activity.cardTitle) || "".equals(activity.memberCode)
                    || "".equals(activity.memberName) || "".equals(activity.expiryDate)
                    || "".equals(activity.startDate)) {
                Toast.makeText(activity, R.string.empty_membered, Toast.LENGTH_LONG).show();
            } else {
                AddOwnCardTask task = new AddOwnCardTask(activity);
                task.execute("");
            }
        }
    }
}
