/*
 * Keeps activity.city in step with the city spinner. Every selection stores items[pos] there, and
 * the value stored before the selection decides whether the title field and the other-city input
 * are updated.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Copies the selected city into the title field and shows the other-city input only for the last
 * item.
 */
final class CitySelectedListener implements AdapterView.OnItemSelectedListener {
	private EditUserInfoActivity activity;
	private final String[] items;
	CitySelectedListener(EditUserInfoActivity activity, String[] items) {
		super();
		this.activity		= activity;
		this.items		= items;
	}
	public final void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		// While activity.city is empty, the title is left as is and the other-city fields stay
		// hidden. City is still set, so later selections take the first branch unless the item is
		// empty.
		if (!activity.city.equals("")) {
			((EditText) activity.findViewById(R.id.txtCityTitle)).setText(items[pos]);
			// The last item opens the other-city input.
			if (pos == items.length - 1) {
				((RelativeLayout) activity.findViewById(R.id.containerEdOtherCity)).setVisibility(View.VISIBLE);
				// Both branches store the same value; they differ only in showing the other-city
				// input for the last item and hiding it and its alert for the rest.
				activity.city = items[pos];
			} else {
				((RelativeLayout) activity.findViewById(R.id.containerEdOtherCity)).setVisibility(View.GONE);
				((TextView) activity.findViewById(R.id.txtAlertCity)).setVisibility(View.GONE);
				activity.city = items[pos];
			}
		} else {
			((RelativeLayout) activity.findViewById(R.id.containerEdOtherCity)).setVisibility(View.GONE);
			((TextView) activity.findViewById(R.id.txtAlertCity)).setVisibility(View.GONE);
			// Example with items {"A", "B", "Other"} and city starting as "": the first callback
			// at pos 0 hides the other-city fields and stores "A". A later pick of pos 2 takes the
			// first branch, writes "Other" to the title, shows the input and stores "Other".
			activity.city = items[pos];
		}
	}
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
