/*
 * Result button of the redeem success popup: it returns RESULT_OK with the activity's intent field
 * as result data, then finishes.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;

final class PopupRedeemSuccessResultListener implements View.OnClickListener
{
    PopupRedeemSuccessResultListener(PopupRedeemSuccessActivity activity)
    {
        this.activity = activity;
    }

    private PopupRedeemSuccessActivity activity;

    @Override
    public final void onClick(View v)
    {
        activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.finish();
    }
}
