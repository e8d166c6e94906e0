/*
 * Close button of the delete-card settings screen: it just finishes the activity.
 */
package com.fennero.alacards;

import android.view.View;

final class SettingDeleteCardCloseListener implements View.OnClickListener
{
    SettingDeleteCardCloseListener(SettingDeleteCardActivity activity)
    {
        this.activity = activity;
    }

    private SettingDeleteCardActivity activity;

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
