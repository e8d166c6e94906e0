/*
 * Forwards a click to the txtCityTitle field through performClick, so that field's own click
 * handling runs as if it were tapped directly.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

final class CityTitleClickListener3 implements OnClickListener{
    private UserInfoConfirmActivity activity;

    CityTitleClickListener3(UserInfoConfirmActivity activity){
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        EditText txtCityTitle = (EditText)activity.findViewById(R.id.txtCityTitle);
        txtCityTitle.performClick();
    }

}
