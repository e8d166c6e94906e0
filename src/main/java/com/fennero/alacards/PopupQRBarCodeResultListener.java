package com.fennero.alacards;

import android.view.View;

/**
 * Returns RESULT_OK (-1) with launchIntent as the result data, then finishes the QR/barcode popup.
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
        activity.setResult(-1, activity.launchIntent);
        activity.finish();
    }
}
