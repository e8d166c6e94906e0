/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.MapFragment: shows a plain
 * view listing its GoogleMap's markers (see GoogleMap) instead of a rendered map.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	public MapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = new LinearLayout(inflater.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		map.attach(view);
		return view;
	}

	public final GoogleMap getMap() {
		// Never null here, even before onCreateView, while the Maps API gives null until the map's
		// view exists.
		return map;
	}
}
