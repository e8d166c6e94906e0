/*
 * A selection callback for the celebrate spinner that writes the chosen item into the celebrate
 * title field. It skips the first callback by means of a counter kept on the activity.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class CelebrateSelectedListener implements AdapterView.OnItemSelectedListener {
	private EditUserInfoActivity activity;
	private final String[] items;
	CelebrateSelectedListener(EditUserInfoActivity activity, String[] items) {
		super();
		this.activity		= activity;
		this.items		= items;
	}
	public final void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		// The first selection callback only increments celebrateMatchCount and leaves the title
		// unchanged. Later ones copy the selected item.
		if (activity.celebrateMatchCount > 0) {
			((EditText) activity.findViewById(R.id.txtCelebrateTitle)).setText(items[pos]);
		} else {
			// The counter only goes from 0 to 1 here. After that, every selection writes
			// items[pos], which relies on the spinner's entries lining up with items.
			activity.celebrateMatchCount++;
		}
	}
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
