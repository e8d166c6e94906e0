/*
 * Click handler that opens the city spinner's dropdown and copies the spinner's currently selected
 * item into the city title field.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

final class CitySpinnerClickListener2 implements View.OnClickListener {
	private SignupEmailActivity activity;

    CitySpinnerClickListener2(SignupEmailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The copied text is the selection in place when the dropdown opens, since performClick does
	 * not wait for a pick.
	 */
	@Override
	public final void onClick(final View v) {
		((Spinner) activity.findViewById(R.id.spCity)).performClick();	        	
		((EditText) activity.findViewById(R.id.txtCityTitle)).setText(((Spinner) activity.findViewById(R.id.spCity)).getSelectedItem()
		.toString());
	}
}
