/*
 * Reacts to picks in the city spinner. After the first callback it writes the chosen city name
 * into the city title field. The last entry of the cities array shows the free-text other-city
 * container and hides txtUseless. Any other pick shows txtUseless and hides both that container
 * and the city alert text.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CitySelectedListener2 implements AdapterView.OnItemSelectedListener {
    private SignupEmailActivity activity;
    /**
     * Must be in the same order as the spinner's items, because pos is used directly as the index
     * into this array.
     */
    private final String[] cities;

    CitySelectedListener2(SignupEmailActivity activity, String[] cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {
        // Spinners report their initial selection once; cityIndex skips that first call, so only
        // later picks fill the title.
        if (activity.cityIndex > 0) {
            ((EditText) activity.findViewById(R.id.txtCityTitle)).setText(cities[pos]);
        } else {
            activity.cityIndex++;
        }
        // Example: with 5 cities, pos 4 is the last one and shows the other-city container, while
        // pos 0 to 3 hide it. This check runs on the first callback too, so the starting selection
        // also sets visibility.
        if (pos == cities.length - 1) {
            ((TextView) activity.findViewById(R.id.txtUseless)).setVisibility(TextView.INVISIBLE);
            ((RelativeLayout) activity.findViewById(R.id.containerEdOtherCity)).setVisibility(RelativeLayout.VISIBLE);			
        } else {
            ((TextView) activity.findViewById(R.id.txtUseless)).setVisibility(TextView.VISIBLE);
            ((RelativeLayout) activity.findViewById(R.id.containerEdOtherCity)).setVisibility(RelativeLayout.GONE);
            ((TextView) activity.findViewById(R.id.txtAlertCity)).setVisibility(TextView.GONE);
        }
    }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
