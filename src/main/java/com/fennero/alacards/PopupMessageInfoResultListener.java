package com.fennero.alacards;

import android.app.Activity;
import android.view.View;

/**
 * Returns RESULT_OK with launchIntent as the result data, then finishes the info popup.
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
        activity.setResult(Activity.RESULT_OK, activity.launchIntent);
        activity.finish();
    }
}
