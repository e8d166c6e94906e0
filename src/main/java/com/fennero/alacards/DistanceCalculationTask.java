/*
 * Loads branch placemarks in the background and ranks them by distance from a given point.
 * doInBackground parses the coordinates and fetches the branches from the activity's
 * locationFileUrl. onPostExecute then sets each branch's distance, sorts the list, hands it to the
 * adapter and posts DistanceResultRunnable.
 */
package com.fennero.alacards;

import android.location.Location;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.NearbyBranch;

import java.util.ArrayList;

final class DistanceCalculationTask extends AsyncTask
{
	MapListActivity activity;
	
	ArrayList<NearbyBranch> stores;
	
	private double longitude;
	
	private double latitude;
	
	DistanceCalculationTask(MapListActivity activity)
	{
		this.stores = null;
		
		this.activity = activity;
	}
	
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		// params[0] is the latitude and params[1] the longitude, as MapListActivity.loadStores
		// passes them. Both must be numeric strings, or parsing throws in the background.
		this.latitude = Double.parseDouble((String) params[0]);
		
		this.longitude = Double.parseDouble((String) params[1]);
		
		this.stores = CardApi.parseKmlPlacemarks(this.activity.locationFileUrl);
		
		return "Executed";
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		try
		{
			// A one-element array, reused for every branch, because distanceBetween writes its
			// result into results[0].
			float[] distance = new float[1];
			
			for (int i = 0; i < this.stores.size(); ++i)
			{
				NearbyBranch branch = this.stores.get(i);
				Location.distanceBetween(this.latitude, this.longitude, branch.getLatitude(), branch.getLongitude(), distance);
				
				branch.setDistanceMeters(distance[0]);
			}
			
			ArrayList sortedStores = this.stores;
			
			android.support.v4.b.a.sortByDistance(sortedStores);
			this.activity.storeAdapter.setStores(this.stores);
			this.activity.handler.post(new DistanceResultRunnable(this));
		}
		catch (Exception e)
		{
			// If the background step left stores null, size() throws here and the progress dialog
			// is dismissed instead.
			e.printStackTrace();
			
			if (this.activity.progressDialog != null)
			{
				try
				{
					this.activity.dismissDialog(20);
				}
				catch (Exception dismissError)
				{
					dismissError.printStackTrace();
				}
			}
		}
	}
}
