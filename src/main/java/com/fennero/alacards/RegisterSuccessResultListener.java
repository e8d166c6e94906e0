package com.fennero.alacards;

import android.app.Activity;
import android.view.View;

/**
 * Returns RESULT_OK with the activity's intent field as the result data, then finishes.
 */
final class RegisterSuccessResultListener implements View.OnClickListener
{
    RegisterSuccessResultListener(RegisterSuccessActivity activity)
    {
        this.activity = activity;
    }

    private RegisterSuccessActivity activity;

    @Override
    public final void onClick(View v)
    {
        activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.finish();
    }
}
