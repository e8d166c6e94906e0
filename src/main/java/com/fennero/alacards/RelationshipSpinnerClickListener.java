/*
 * A click handler that opens the relationship spinner from its title field and sets the title to
 * the selection at click time. RelationshipSelectedListener applies any new pick made in the list.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

final class RelationshipSpinnerClickListener implements View.OnClickListener {
	private EditUserInfoActivity activity;
	RelationshipSpinnerClickListener(EditUserInfoActivity activity) {
		super();
		this.activity		= activity;
	}
	/**
	 * Opens the relationship spinner and copies its current selection into the title field, before
	 * any new choice is made.
	 */
	public final void onClick(View v) {
		((Spinner) activity.findViewById(R.id.spRelationship)).performClick();
		((EditText) activity.findViewById(R.id.txtRelationshipTitle)).setText(((Spinner) activity.findViewById(R.id.spRelationship)).getSelectedItem().toString());
	}
}
