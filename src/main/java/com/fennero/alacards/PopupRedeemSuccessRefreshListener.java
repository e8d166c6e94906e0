/*
 * Refresh button of the redeem success popup: it turns on the loading indicator, then asks the
 * activity to make sure a publish-capable session exists.
 */
package com.fennero.alacards;

import android.view.View;

final class PopupRedeemSuccessRefreshListener implements View.OnClickListener
{
    PopupRedeemSuccessRefreshListener(PopupRedeemSuccessActivity activity)
    {
        this.activity = activity;
    }

    private PopupRedeemSuccessActivity activity;

    @Override
    public final void onClick(View v)
    {
        PopupRedeemSuccessActivity.showLoading(activity, true);
        activity.ensurePublishSession();
    }
}
