package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;

public class FormAddNewMember$WebAppInterface {

    /**
     * Instantiate the interface for the given form
     */
    public FormAddNewMember$WebAppInterface(FormAddNewMember formAddNewMember, FormAddNewMember formAddNewMember1) {
        this.activity = formAddNewMember;

    }

    /**
     * Called from the page's script; closes the form with an OK result
     */
    public void backRefresh() {

        AppPrefs.setActivateFlag(activity, 1010);
        Intent activityIntent = new Intent();
        activityIntent.putExtra("message", "ActivateAllianz");
        // Activity finished ok, return the data
        activity.setResult(Activity.RESULT_OK, activityIntent);
        activity.finish();
    }

    private FormAddNewMember activity;
}
