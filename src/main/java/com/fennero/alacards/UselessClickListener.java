/*
 * Passes the click on to the city title field via performClick, which runs that field's own click
 * listener.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;

final class UselessClickListener implements View.OnClickListener {
	private EditUserInfoActivity activity;
	UselessClickListener(EditUserInfoActivity activity) {
		super();
		this.activity		= activity;
	}
	public final void onClick(View v) {
		((EditText) activity.findViewById(R.id.txtCityTitle)).performClick();
	}
}
