package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

final class CelebrateTitleClickListener implements OnClickListener{
    private UserInfoConfirmActivity activity;

    CelebrateTitleClickListener(UserInfoConfirmActivity activity){
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        EditText txtCelebrateTitle = (EditText)activity.findViewById(R.id.txtCelebrateTitle);
        txtCelebrateTitle.performClick();
    }

}
