package com.fennero.alacards;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Handles Ok on the expired dialog. It sets RESULT_OK and calls onResume to pair with
 * the click listener's onPause.
 */
final class ExpiredDialogListener2 implements DialogInterface.OnClickListener {
    private VoucherClickListener clickListener;

    ExpiredDialogListener2(VoucherClickListener voucherclicklistener) {
        clickListener = voucherclicklistener;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
       dialog.cancel();
       clickListener.adapter.activity.setResult(Activity.RESULT_OK);
       clickListener.adapter.activity.onResume();
      
    }
}
