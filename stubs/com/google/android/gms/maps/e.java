/*
 * Stand-in for Google Maps Android API v2's GoogleMap.OnInfoWindowClickListener (obfuscated
 * com.google.android.gms.maps.e; a(marker) = onInfoWindowClick).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.h;

public interface e {
	void a(h marker);
}
