/*
 * On a click, opens the celebrate spinner's dropdown and copies the spinner's selected item into
 * the celebrate title field.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Spinner;

final class CelebrateClickListener implements OnClickListener{
    private UserInfoConfirmActivity activity;

    CelebrateClickListener(UserInfoConfirmActivity activity){
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        Spinner spCelebrate = (Spinner)activity.findViewById(R.id.spCelebrate);
        spCelebrate.performClick();

        EditText txtCelebrateTitle = (EditText)activity.findViewById(R.id.txtCelebrateTitle);
        // performClick only opens the dropdown, so this copies the item selected before the click;
        // a choice made in the dropdown comes through the spinner's selection callback.
        txtCelebrateTitle.setText(((Spinner)activity.findViewById(R.id.spCelebrate)).getSelectedItem().toString());
    }

}
