/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.CameraUpdate: a camera move,
 * made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	private final LatLng target;
	private final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/** A move without a zoom keeps the current zoom. */
	CameraPosition applyTo(CameraPosition current) {
		return new CameraPosition(target, zoom == null ? current.zoom : zoom.floatValue());
	}
}
