/*
 * Reads the member code and both PIN fields, then either warns about empty input, warns that the
 * PINs differ, or starts AddCardTask2.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;

final class ConfirmMemberedClickListener implements View.OnClickListener {
    private AddCardMemberedConfirmDialogActivity activity;

    ConfirmMemberedClickListener(AddCardMemberedConfirmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.memberCode = ((EditText) this.activity.findViewById(R.id.edtMemberCode)).getText().toString();
        this.activity.pinCode = ((EditText) this.activity.findViewById(R.id.edtPinCode)).getText().toString();
        this.activity.pinCodeConfirm = ((EditText) this.activity.findViewById(R.id.edtPinCodeConfirm)).getText().toString();
        // Handles a click only while timer is null; any later click is ignored until timer is null
        // again.
        if (this.activity.timer == null) {
            this.activity.timer = new Timer();
            // The ClearTimerTask runs 3000 ms after this click.
            this.activity.timer.schedule(new ClearTimerTask(this.activity), 3000L);
            // Any one empty field is enough for the warning.
            if ("".equals(this.activity.memberCode) || "".equals(this.activity.pinCode) || "".equals(this.activity.pinCodeConfirm)) {
                Toast.makeText(this.activity, R.string.empty_membered, Toast.LENGTH_LONG).show();
            } else if (this.activity.pinCode.equalsIgnoreCase(this.activity.pinCodeConfirm)) {
                new AddCardTask2(this.activity).execute(new String[]{""});
            } else {
                // existingPassShow is appended to the mismatch text.
                Toast.makeText(this.activity, new StringBuilder(String.valueOf(this.activity.getString(R.string.pin_not_equal))).append(this.activity.existingPassShow).toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
