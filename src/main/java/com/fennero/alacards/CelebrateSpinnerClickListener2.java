/*
 * Click handler that opens the celebration spinner's dropdown and then copies the spinner's
 * current selection text into the celebration title field.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

final class CelebrateSpinnerClickListener2 implements View.OnClickListener {
    private SignupEmailActivity activity;

    CelebrateSpinnerClickListener2(SignupEmailActivity activity) {
		this.activity = activity;
	}

	/**
	 * performClick only opens the dropdown, so the text copied next is the selection already in
	 * place, not the one about to be picked.
	 */
	@Override
	public final void onClick(final View v) {
		((Spinner) activity.findViewById(R.id.spCelebrate)).performClick();										
		((EditText) activity.findViewById(R.id.txtCelebrateTitle)).setText(((Spinner) activity.findViewById(R.id.spCelebrate))
		.getSelectedItem().toString());
	}
}
