/*
 * Forwards a click to the txtCelebrateTitle field through performClick, so that field's own click
 * handling runs as if it were tapped directly.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

final class CelebrateTitleClickListener3 implements OnClickListener{
    private UserInfoConfirmActivity activity;

    CelebrateTitleClickListener3(UserInfoConfirmActivity activity){
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        EditText txtCelebrateTitle = (EditText)activity.findViewById(R.id.txtCelebrateTitle);
        txtCelebrateTitle.performClick();
    }

}
