/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.GoogleMap: there is no map
 * renderer. The map keeps its markers and its camera position; each marker is shown as a row
 * (title and snippet) in its MapFragment's plain view, and a click on that row is a click on the
 * marker's info window, handed to the listener set with setOnInfoWindowClickListener.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private ViewGroup view;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		// The options' icon is not kept; only position, title and snippet reach the marker, so no
		// icon is ever shown.
		Marker marker = new Marker(options);
		markers.add(marker);
		showMarker(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		cameraPosition = update.applyTo(cameraPosition);
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	void attach(ViewGroup view) {
		this.view = view;
		for (Marker marker : markers) {
			showMarker(marker);
		}
	}

	private void showMarker(final Marker marker) {
		if (view == null) {
			return;
		}
		TextView row = new TextView(view.getContext());
		row.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onInfoWindowClickListener != null) {
					onInfoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		view.addView(row);
	}
}
