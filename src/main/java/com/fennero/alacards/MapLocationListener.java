package com.fennero.alacards;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class MapLocationListener implements LocationListener
{
	private MapListActivity activity;
	
	MapLocationListener(MapListActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The fix is stored on the activity before loadStores is called. This lets the adapter and
	 * the timeout check see the new coordinates.
	 */
	@Override
	public final void onLocationChanged(Location location)
	{
		this.activity.latitude = location.getLatitude();
		this.activity.longitude = location.getLongitude();
		
		MapListActivity.loadStores(this.activity, this.activity.latitude, this.activity.longitude);
	}
	
	/**
	 * Provider enable, disable and status changes are ignored. Only new fixes are handled.
	 */
	@Override
	public final void onProviderDisabled(String provider)
	{
		;
	}
	
	@Override
	public final void onProviderEnabled(String provider)
	{
		;
	}
	
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras)
	{
		;
	}
}
