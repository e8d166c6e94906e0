/*
 * Add-more button of the add-card success popup: it dispatches "AddMoreCard" on the EventBus with
 * an empty string, then finishes the popup.
 */
package com.fennero.alacards;

import android.view.View;

final class PopupAddCardSuccessAddMoreListener implements View.OnClickListener
{
    PopupAddCardSuccessAddMoreListener(PopupAddCardSuccessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        EventBus.getInstance().dispatch("AddMoreCard", "");
        activity.finish();
    }

    private PopupAddCardSuccessActivity activity;
}
