/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.model.BitmapDescriptor: a
 * marker's icon.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	final Bitmap bitmap;

	public BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
