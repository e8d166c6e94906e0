/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.model.LatLng (obfuscated
 * fields: b = latitude, c = longitude).
 */
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double b;
	public final double c;

	public LatLng(double latitude, double longitude) {
		this.b = latitude;
		this.c = longitude;
	}
}
