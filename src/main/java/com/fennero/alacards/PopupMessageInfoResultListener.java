package com.fennero.alacards;

import android.view.View;

/**
 * Returns RESULT_OK (-1) with launchIntent as the result data, then finishes the info popup.
 */
final class PopupMessageInfoResultListener implements View.OnClickListener
{
    PopupMessageInfoResultListener(PopupMessageInfoActivity activity)
    {
        this.activity = activity;
    }

    private PopupMessageInfoActivity activity;

    @Override
    public final void onClick(View v)
    {
        activity.setResult(-1, activity.launchIntent);
        activity.finish();
    }
}
