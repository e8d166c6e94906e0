/*
 * On a click, opens the relationship spinner's dropdown and fills the relationship title field
 * with the spinner's current selection.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Spinner;

final class RelationshipClickListener implements OnClickListener{
    private UserInfoConfirmActivity activity;

    RelationshipClickListener(UserInfoConfirmActivity activity){
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        Spinner spRelationship = (Spinner)activity.findViewById(R.id.spRelationship);
        spRelationship.performClick();

        EditText txtRelationshipTitle = (EditText)activity.findViewById(R.id.txtRelationshipTitle);
        // This is read right after the dropdown opens, so it is the previous selection; a new pick
        // arrives through the selection callback.
        txtRelationshipTitle.setText(((Spinner)activity.findViewById(R.id.spRelationship)).getSelectedItem().toString());
    }

}
