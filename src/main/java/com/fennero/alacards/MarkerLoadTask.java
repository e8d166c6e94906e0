/*
 * Fills the map in ViewMapActivity with branch markers. doInBackground fetches the pin image and
 * parses the branch list from the activity's locationFileUrl. onPostExecute runs on the UI thread:
 * it adds one marker per branch, tracks the branch nearest the user and moves the camera. Results
 * travel through the locations field and the activity's bitmap, minDistance and currentLocation
 * fields.
 */
package com.fennero.alacards;

import android.os.AsyncTask;
import android.text.Html;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.NearbyBranch;

import java.util.ArrayList;

/**
 * Load markers in background
 */
final class MarkerLoadTask extends AsyncTask<Object, Object, Object> {
    private ArrayList<NearbyBranch> locations;
    private ViewMapActivity activity;

    MarkerLoadTask(ViewMapActivity activity) {
        this.activity = activity;
    }

    private String loadLocations() {
        try {
            // A failed image fetch leaves bitmap null, which makes every branch use the default
            // marker icon.
            activity.bitmap = activity.imageLoader.getBitmap(activity.mapPinUrl);
        } catch (Exception e) {
            activity.bitmap = null;
        }

        // get locations kml file
        // Every placemark in this list gets a marker in onPostExecute.
        locations = CardApi.parseKmlPlacemarks(activity.locationFileUrl);

        return null;
    }

    /**
     * {@inheritDoc}
     */
    protected final Object doInBackground(Object... objects) {
        return loadLocations();
    }

    /**
     * {@inheritDoc}
     */
    protected final void onPostExecute(Object o) {
        // Place markers
        Double biggestNearby = 0.00, smallestFar = 0.00;
        // Construct a bounds builder which will contain the locations we added
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // minDistance must hold a large starting value before the task runs, since only branches
        // closer than it are recorded; the loop keeps the smallest distance and that branch's
        // coordinates.
        for (int i = 0; i < locations.size(); i++) {
            Marker p = null;
            NearbyBranch currentLoc = locations.get(i);
            Double lat = currentLoc.getLatitude();
            Double lon = currentLoc.getLongitude();
            LatLng mCoord = new LatLng(lat, lon);
            // set icon
            if ((activity.mapPinUrl != null) && (!activity.mapPinUrl.trim().equals("")) && activity.bitmap != null) {
                // Html.fromHtml converts the HTML address into plain text for the snippet.
                p = activity.map.addMarker(new MarkerOptions().position(mCoord).title(currentLoc.getName() + "(click to navigate)").snippet(Html.fromHtml(currentLoc.getAddress()).toString()).icon(android.support.v4.b.a.markerIcon(activity.bitmap)));
            } else {
                p = activity.map.addMarker(new MarkerOptions().position(mCoord).title(currentLoc.getName() + "(click to navigate)").snippet(Html.fromHtml(currentLoc.getAddress()).toString()));
            }
            // storing min distance
            boundsBuilder.include(p.getPosition());
            // A latitude or longitude of exactly 0 is treated as no known user position.
            if ((activity.currentLat != 0) && (activity.currentLong != 0)) {
                if (activity.distanceBetween(activity.currentLat, activity.currentLong, lat, lon) < activity.minDistance) {
                    activity.minDistance = activity.distanceBetween(activity.currentLat, activity.currentLong, lat, lon);
                    activity.currentLocation = new LatLng(lat, lon);
                }
            }
        }
            // Move camera to (user current / nearest) location
            if ((activity.currentLat != 0) && (activity.currentLong != 0)) {
                Double lat = activity.currentLat;
                Double lon = activity.currentLong;
                LatLng coord = new LatLng(lat, lon);
                Marker p = activity.map.addMarker(new MarkerOptions().position(coord).title("Your position").snippet("This is your position"));
                CameraUpdate cu;
                // The camera stays on the user when the nearest branch is within 20000 in the
                // units distanceBetween returns. Otherwise it moves to that branch, so a nearest
                // distance of 35000 centres zoom level 11 on the branch.
                if (activity.minDistance <= 20000) {
                    cu = CameraUpdateFactory.newLatLngZoom(coord, 11);
                } else {
                    cu = CameraUpdateFactory.newLatLngZoom(activity.currentLocation, 11);
                }
                activity.map.moveCamera(cu);
            } else {
                try {
                    // build throws when no branch was included, and newLatLngBounds throws if the
                    // map has not been laid out yet; either way the error is logged and the camera
                    // stays put. The 5 is the padding around the bounds in pixels.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 5);
                    activity.map.moveCamera(cu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


    }

    /**
     * {@inheritDoc}
     */
    protected final void onPreExecute() {
    }
}
