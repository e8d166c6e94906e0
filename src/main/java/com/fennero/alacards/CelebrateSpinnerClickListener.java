/*
 * A click handler that opens the celebrate spinner from its title field. performClick only opens
 * the dropdown, so the text written is the earlier selection, and CelebrateSelectedListener writes
 * any new pick.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

final class CelebrateSpinnerClickListener implements View.OnClickListener {
	private EditUserInfoActivity activity;
	CelebrateSpinnerClickListener(EditUserInfoActivity activity) {
		super();
		this.activity		= activity;
	}
	/**
	 * Opens the celebrate spinner and copies its current selection into the title field, before
	 * any new choice is made.
	 */
	public final void onClick(View v) {
		((Spinner) activity.findViewById(R.id.spCelebrate)).performClick();
		((EditText) activity.findViewById(R.id.txtCelebrateTitle)).setText(((Spinner) activity.findViewById(R.id.spCelebrate)).getSelectedItem().toString());
	}
}
