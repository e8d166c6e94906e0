package com.fennero.alacards;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Confirms the chosen account. It returns the checked row's text as extra "register_email" with
 * RESULT_OK (-1).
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
        // The checked position is kept on the activity and also used to find the row view.
        activity.selectedIndex = list.getCheckedItemPosition();
        TextView item = (TextView) list.getChildAt(activity.selectedIndex);
        activity.intent.putExtra("register_email", item.getText().toString());
        activity.setResult(-1, activity.intent);
        activity.finish();
    }
}
