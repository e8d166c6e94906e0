/*
 * Forwards a click to the relationship title field by calling performClick, so that field's
 * registered click listener runs instead.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;

final class UselessRelationshipClickListener implements View.OnClickListener {
	private EditUserInfoActivity activity;
	UselessRelationshipClickListener(EditUserInfoActivity activity) {
		super();
		this.activity		= activity;
	}
	public final void onClick(View v) {
		((EditText) activity.findViewById(R.id.txtRelationshipTitle)).performClick();
	}
}
