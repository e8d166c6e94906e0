/*
 * Click handler that passes a tap on to the city title field by calling performClick on it, so
 * that field's own click handling runs.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;

final class CityTitleClickListener2 implements View.OnClickListener {
    private SignupEmailActivity activity;

    CityTitleClickListener2(SignupEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		((EditText) activity.findViewById(R.id.txtCityTitle)).performClick();
	}
}
