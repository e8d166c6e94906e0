/*
 * Close button of the add-card success popup: it dispatches "ViewAddedCard" with Integer 0 on the
 * EventBus, then finishes the popup.
 */
package com.fennero.alacards;

import android.view.View;

final class PopupAddCardSuccessCloseListener implements View.OnClickListener
{
    PopupAddCardSuccessCloseListener(PopupAddCardSuccessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        EventBus.getInstance().dispatch("ViewAddedCard", Integer.valueOf(0));
        activity.finish();
    }

    private PopupAddCardSuccessActivity activity;
}
