/*
 * A click handler that opens the city spinner from its title field and sets the title to the
 * spinner's selection at click time. CitySelectedListener handles the choice made in the opened
 * list.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

final class CitySpinnerClickListener implements View.OnClickListener {
	private EditUserInfoActivity activity;
	CitySpinnerClickListener(EditUserInfoActivity activity) {
		super();
		this.activity		= activity;
	}
	/**
	 * Opens the city spinner and copies its current selection into the title field. The choice
	 * made in the opened list is not known yet at this point.
	 */
	public final void onClick(View v) {
		((Spinner) activity.findViewById(R.id.spCity)).performClick();
		((EditText) activity.findViewById(R.id.txtCityTitle)).setText(((Spinner) activity.findViewById(R.id.spCity)).getSelectedItem().toString());
	}
}
