/*
 * Opens directions to a map marker's position when its info window is tapped.
 */
package com.fennero.alacards;

import android.widget.Toast;

final class MarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {

    private ViewMapActivity activity;

    MarkerClickListener(ViewMapActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        // A currentLat of exactly 0 is treated as no position fix yet, so the user gets a toast
        // instead of directions.
        if(activity.currentLat!=0){
            Double toLat, toLong;
            toLat = marker.getPosition().latitude;
            toLong = marker.getPosition().longitude;
            activity.openDirections(toLat, toLong);
        }
        else{
            Toast.makeText(activity.getApplicationContext(), "Your position not valid yet", Toast.LENGTH_LONG).show();
        }
    }
}
