/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, Float.valueOf(zoom));
	}

	/** Centres on the bounds; with no renderer to fit them to, the zoom stays as it is. */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		// The padding is ignored here.
		return new CameraUpdate(bounds.getCenter(), null);
	}
}
