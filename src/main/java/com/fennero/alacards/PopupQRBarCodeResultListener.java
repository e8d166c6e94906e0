package com.fennero.alacards;

import android.app.Activity;
import android.view.View;

/**
 * Returns RESULT_OK with launchIntent as the result data, then finishes the QR/barcode popup.
 */
final class PopupQRBarCodeResultListener implements View.OnClickListener
{
    PopupQRBarCodeResultListener(PopupQRBarCodeActivity activity)
    {
        this.activity = activity;
    }

    private PopupQRBarCodeActivity activity;

    @Override
    public final void onClick(View v)
    {
        activity.setResult(Activity.RESULT_OK, activity.launchIntent);
        activity.finish();
    }
}
