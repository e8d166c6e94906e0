/*
 * Result button of the add-card success popup: it returns RESULT_OK with the activity's
 * launchIntent as result data, then finishes.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;

final class PopupAddCardSuccessResultListener implements View.OnClickListener
{
    PopupAddCardSuccessResultListener(PopupAddCardSuccessActivity activity)
    {
        this.activity = activity;
    }

    private PopupAddCardSuccessActivity activity;

    @Override
    public final void onClick(View v)
    {
        activity.setResult(Activity.RESULT_OK, activity.launchIntent);
        activity.finish();
    }
}
