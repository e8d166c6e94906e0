/*
 * Result button of the full-screen card popup: it returns RESULT_OK with the activity's
 * launchIntent as result data, then finishes.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;

final class PopupCardFullScreenResultListener implements View.OnClickListener
{
    PopupCardFullScreenResultListener(PopupCardfFullScreenActivity activity)
    {
        this.activity = activity;
    }

    private PopupCardfFullScreenActivity activity;

    @Override
    public final void onClick(View v)
    {
        activity.setResult(Activity.RESULT_OK, activity.launchIntent);
        activity.finish();
    }
}
