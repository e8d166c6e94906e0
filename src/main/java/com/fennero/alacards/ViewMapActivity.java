/*
 * Shows a Google map for a set of locations. It reads a token, a location-file URL, a pin URL and
 * the current coordinates from the launching intent's extras, then gets the map from the layout's
 * MapFragment. It starts a MarkerLoadTask and sends info-window clicks to a MarkerClickListener.
 * It also has a spherical distance helper and a launcher that opens directions in Google Maps.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.Menu;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.elmevel.intouch.alacards.image.ImageLoader;

public class ViewMapActivity extends Activity {
	
	ImageLoader imageLoader;

	Bitmap bitmap;
	
	private Bundle extras;
	
	GoogleMap map;
	String mapPinUrl = "";
	String token  = "";
	String locationFileUrl = "";
	
	double currentLat = 0.0d;
	double currentLong = 0.0d;
	/**
	 * Stays (0, 0) in the code shown; onCreate sets only currentLat and currentLong.
	 */
	LatLng currentLocation = new LatLng(0.0,0.0);
	double minDistance = 900000000d;
	
	// Great-circle distance in meters between two coordinates given in degrees
	double distanceBetween(double lat1, double lng1, Double lat2, Double lng2) {
		// 57.294 is about 180/π, so each division turns degrees into radians. Results are narrowed
		// to float for FloatMath.
		float radLat1 = (float) (lat1 / 57.294002532958984);
		float radLng1 = (float) (lng1 / 57.294002532958984);
		float radLat2 = (float) (lat2 / 57.294002532958984);
		float radLng2 = (float) (lng2 / 57.294002532958984);
		// term1 + term2 equals cos(lat1)·cos(lat2)·cos(lng1 − lng2) by the cosine difference
		// identity, split across the two longitudes.
		float term1 = FloatMath.cos(radLat1) * FloatMath.cos(radLng1) * FloatMath.cos(radLat2) * FloatMath.cos(radLng2);
		float cosLat1 = FloatMath.cos(radLat1);
		float term2 = FloatMath.sin(radLng1) * cosLat1 * FloatMath.cos(radLat2) * FloatMath.sin(radLng2);
		// Spherical law of cosines on a radius of 6366000 m. For two equator points 1 degree
		// apart, this gives about 0.01745 × 6366000 ≈ 111100 m.
		// Float rounding can push the sum just above 1 for points close together.
		return Math.acos(Math.min(1, FloatMath.sin(radLat1) * FloatMath.sin(radLat2) + (term2 + term1))) * 6366000.0;
	}
	
	public final void openDirections(Double partnerLat,Double partnerLong) {
	    String uri = "http://maps.google.com/maps?daddr=" + partnerLat + "," +
	            partnerLong;
	    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
	    // Sets the Google Maps app as the only target; startActivity throws
	    // ActivityNotFoundException when that app is missing.
	    intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
	    startActivity(intent);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_map);
		
		// The launching intent must carry extras, or the next line fails; missing doubles read as
		// 0.0.
		extras = this.getIntent().getExtras();
		this.token = extras.getString("token");
		this.locationFileUrl = extras.getString("LocationFileURL");
		this.mapPinUrl = extras.getString("mapPinURL");
		this.currentLat = extras.getDouble("CurrentLat");
		this.currentLong = extras.getDouble("CurrentLong");
		

		
		MapFragment mf = (MapFragment) getFragmentManager().findFragmentById(R.id.the_map);
		// getMap can return null while the map services are not ready.
		map = mf.getMap();
		imageLoader = new ImageLoader(this);
		
		// map and imageLoader are assigned before the task starts.
		MarkerLoadTask mapLoadTask = new MarkerLoadTask(this);
		mapLoadTask.execute("");
		
		map.setOnInfoWindowClickListener(new MarkerClickListener(this));	
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any items.
		return true;
	}

}
