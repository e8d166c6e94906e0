/*
 * Close button of the redeem success popup: it dispatches "ViewRedeemedVoucher" with the value 2
 * on the EventBus, then finishes the popup.
 */
package com.fennero.alacards;

import android.view.View;

final class PopupRedeemSuccessCloseListener implements View.OnClickListener
{
    PopupRedeemSuccessCloseListener(PopupRedeemSuccessActivity activity)
    {
        this.activity = activity;
    }

    private PopupRedeemSuccessActivity activity;

    @Override
    public final void onClick(View v)
    {
        EventBus.getInstance().dispatch("ViewRedeemedVoucher", 2);
        activity.finish();
    }
}
