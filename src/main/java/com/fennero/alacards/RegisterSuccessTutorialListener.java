/*
 * Tutorial button on the registration success screen: it starts TutorialActivity for a result with
 * request code 12.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class RegisterSuccessTutorialListener implements View.OnClickListener
{
    RegisterSuccessTutorialListener(RegisterSuccessActivity activity)
    {
        this.activity = activity;
    }

    private RegisterSuccessActivity activity;

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, TutorialActivity.class);
        activity.startActivityForResult(intent, 12);
    }
}
