/*
 * Handles relationship spinner selections on UserInfoConfirmActivity. After the setup event it
 * copies the picked item into the relationship title, and on every event it shows kidsContainer
 * unless the first entry is selected.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;

final class RelationshipItemSelectedListener implements OnItemSelectedListener {

    private UserInfoConfirmActivity activity;
    private final String[] items;

    RelationshipItemSelectedListener(UserInfoConfirmActivity activity, String[] items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {

        // The setup selection event only increments relationshipIndex. Later events copy the item
        // into the relationship title.
        if(activity.relationshipIndex > 0){
            EditText txtRelationshipTitle = (EditText) activity.findViewById(R.id.txtRelationshipTitle);
            txtRelationshipTitle.setText(items[pos]);
        }
        else{
            activity.relationshipIndex++;
        }

        // This runs on the setup event too, so kidsContainer matches the initial selection: pos 0
        // hides it, and pos 1 or higher shows it.
        if(pos == 0){
            activity.kidsContainer.setVisibility(View.GONE);
        }
        else{
            activity.kidsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

}
