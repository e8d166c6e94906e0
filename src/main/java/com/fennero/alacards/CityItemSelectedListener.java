/*
 * Reacts to city spinner selections on UserInfoConfirmActivity. After the first, setup-time event
 * it copies the chosen item into the city title, and on every event it toggles the other-city
 * input. Selecting the last entry of items reveals that container, and this visibility switch runs
 * even on the first event.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CityItemSelectedListener implements OnItemSelectedListener {

    private UserInfoConfirmActivity activity;
    /**
     * pos indexes this array directly, so it must hold the spinner's entries in the same order.
     */
    private final String[] items;

    CityItemSelectedListener(UserInfoConfirmActivity activity, String[] items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {

        // The first selection event, fired on setup, only increments cityIndex. Later
        // events copy the item into the city title.
        if(activity.cityIndex > 0){
            EditText txtCityTitle = (EditText) activity.findViewById(R.id.txtCityTitle);
            txtCityTitle.setText(items[pos]);
        }
        else{
            activity.cityIndex++;
        }

        // Example: with five items, pos 4 hides txtUseless and shows containerEdOtherCity, while
        // pos 0 to 3 reverse that and also hide txtAlertCity.
        if(pos == items.length - 1){
            TextView txtUseless = (TextView)activity.findViewById(R.id.txtUseless);
            txtUseless.setVisibility(View.INVISIBLE);
            RelativeLayout containerEdOtherCity = (RelativeLayout)activity.findViewById(R.id.containerEdOtherCity);
            containerEdOtherCity.setVisibility(View.VISIBLE);
        }
        else{
            TextView txtUseless = (TextView)activity.findViewById(R.id.txtUseless);
            txtUseless.setVisibility(View.VISIBLE);
            RelativeLayout containerEdOtherCity = (RelativeLayout)activity.findViewById(R.id.containerEdOtherCity);
            containerEdOtherCity.setVisibility(View.GONE);
            TextView txtAlertCity = (TextView)activity.findViewById(R.id.txtAlertCity);
            txtAlertCity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

}
