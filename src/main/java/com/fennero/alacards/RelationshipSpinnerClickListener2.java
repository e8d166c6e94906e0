/*
 * Click handler that opens the relationship spinner's dropdown and copies the spinner's currently
 * selected item into the relationship title field.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

final class RelationshipSpinnerClickListener2 implements View.OnClickListener {
    private SignupEmailActivity activity;

    RelationshipSpinnerClickListener2(SignupEmailActivity activity) {
		this.activity = activity;
	}

	/**
	 * performClick only opens the dropdown, so the copied text is the selection already in place,
	 * not the one about to be picked.
	 */
	@Override
	public final void onClick(final View v) {
		((Spinner) activity.findViewById(R.id.spRelationship)).performClick();										
		((EditText) activity.findViewById(R.id.txtRelationshipTitle)).setText(((Spinner) activity.findViewById(R.id.spRelationship))
		.getSelectedItem().toString());
	}
}
