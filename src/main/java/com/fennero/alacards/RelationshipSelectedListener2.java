/*
 * Reacts to relationship spinner picks. After the first callback it copies the chosen relationship
 * into the title field. It hides the kids container for the first entry and shows it for any other
 * entry.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

final class RelationshipSelectedListener2 implements AdapterView.OnItemSelectedListener {
    private SignupEmailActivity activity;
    /**
     * Must match the spinner's item order, because pos indexes this array directly.
     */
    private final String[] relationships;

    RelationshipSelectedListener2(SignupEmailActivity activity, String[] relationships) {
        this.activity = activity;
        this.relationships = relationships;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {
        // relationshipIndex skips the spinner's initial selection callback, so the title changes only
        // on later picks.
        if (activity.relationshipIndex > 0) {
            ((EditText) activity.findViewById(R.id.txtRelationshipTitle)).setText(relationships[pos]);
        } else {
            activity.relationshipIndex++;
        }
        // This runs on the initial callback too, so the kids container matches the starting
        // selection: position 0 hides it, and 1 or higher shows it.
        if (pos == 0) {
            activity.kidsContainer.setVisibility(RelativeLayout.GONE);
        } else {
            activity.kidsContainer.setVisibility(RelativeLayout.VISIBLE);
        }
    }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
