package com.fennero.alacards;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;

final class CelebrateItemSelectedListener implements OnItemSelectedListener {

    private UserInfoConfirmActivity activity;
    private final String[] items;

    CelebrateItemSelectedListener(UserInfoConfirmActivity activity, String[] items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
        // A Spinner fires one selection event when it is set up. The first call only bumps
        // celebrateIndex, so the initial item does not overwrite the title.
        if(activity.celebrateIndex > 0){
            EditText txtCelebrateTitle = (EditText) activity.findViewById(R.id.txtCelebrateTitle);
            // pos indexes items directly, so items must match the spinner adapter's order and
            // length.
            txtCelebrateTitle.setText(items[pos]);
        }
        else{
            activity.celebrateIndex++;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

}
