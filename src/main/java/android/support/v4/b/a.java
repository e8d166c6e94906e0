/*
 * Static map helpers: an in-place nearest-first sort of a branch list, and wrapping a bitmap as a
 * marker descriptor.
 */
package android.support.v4.b;

import android.graphics.Bitmap;

import com.elmevel.intouch.alacards.data.NearbyBranch;
import com.google.android.gms.maps.model.BitmapDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The app's own map helpers (placed in this package by ProGuard): ordering the branch list and
 * making the marker icon from the merchant's map pin.
 */
public final class a {

	private a() {
	}

	/** Sorts the branches in place by their distance, nearest first. */
	public static void sortByDistance(ArrayList<NearbyBranch> branches) {
		Collections.sort(branches, new Comparator<NearbyBranch>() {
			@Override
			public int compare(NearbyBranch left, NearbyBranch right) {
				// Equal distances compare as ties, and Collections.sort is stable, so such
				// branches keep their earlier relative order.
				return Float.compare(left.getDistanceMeters(), right.getDistanceMeters());
			}
		});
	}

	/** The marker icon made from the map-pin bitmap. */
	public static BitmapDescriptor markerIcon(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap);
	}
}
