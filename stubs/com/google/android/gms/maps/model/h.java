/*
 * Stand-in for Google Maps Android API v2's marker as its info-window listener (e) receives it
 * (obfuscated Marker, com.google.android.gms.maps.model.h; a() = getPosition()).
 */
package com.google.android.gms.maps.model;

public class h {
	private final LatLng position;

	h(LatLng position) {
		this.position = position;
	}

	public LatLng a() {
		return position;
	}
}
