package com.fennero.alacards;

import android.view.View;

/**
 * Returns RESULT_OK (-1) with the activity's intent field as the result data, then finishes.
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
        activity.setResult(-1, activity.intent);
        activity.finish();
    }
}
