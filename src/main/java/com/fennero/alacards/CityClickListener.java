/*
 * On a click, opens the city spinner's dropdown and copies its currently selected item into the
 * city title field.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Spinner;

final class CityClickListener implements OnClickListener{
    private UserInfoConfirmActivity activity;

    CityClickListener(UserInfoConfirmActivity activity){
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        Spinner spCity = (Spinner)activity.findViewById(R.id.spCity);
        spCity.performClick();

        EditText txtCityTitle = (EditText)activity.findViewById(R.id.txtCityTitle);
        // The text is read as soon as the dropdown opens, before the user picks anything.
        txtCityTitle.setText(((Spinner)activity.findViewById(R.id.spCity)).getSelectedItem().toString());
    }

}
