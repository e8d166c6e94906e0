/*
 * Stand-in for the Google Maps API v1 add-on's com.google.android.maps.MapActivity: the base of an
 * activity that shows a MapView (none is rendered here).
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
