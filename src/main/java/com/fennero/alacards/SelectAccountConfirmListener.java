package com.fennero.alacards;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

/**
 * Confirms the chosen account. It returns the checked account's name as extra "register_email" with
 * RESULT_OK.
 */
final class SelectAccountConfirmListener implements View.OnClickListener
{
    SelectAccountConfirmListener(SelectAccountActivity activity)
    {
        this.activity = activity;
    }

    private SelectAccountActivity activity;

    @Override
    public final void onClick(View v)
    {
        ListView list = (ListView) activity.findViewById(R.id.select_account);
        // The checked position is kept on the activity and names the adapter's account, whatever
        // rows are in view. With none checked (no accounts) nothing is returned.
        activity.selectedIndex = list.getCheckedItemPosition();
        Object item = list.getItemAtPosition(activity.selectedIndex);
        if (item == null)
            return;
        activity.intent.putExtra("register_email", item.toString());
        activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.finish();
    }
}
