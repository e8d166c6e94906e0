/*
 * Opens ViewMapActivity with the token, location file URL, map pin URL and current coordinates as
 * extras. On older devices it shows a short toast instead. Any exception from building or starting
 * the intent is shown in a long toast.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

final class MapViewClickListener implements View.OnClickListener
{
	private MapListActivity activity;
	
	MapViewClickListener(MapListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			// GINGERBREAD_MR1 is API level 10, so only API 11 and above reach the map.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
			{
				Toast.makeText(this.activity, "Sorry, your device doesn't support map view ", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Intent intent = new Intent(this.activity, ViewMapActivity.class);
				
				intent.putExtra("token", this.activity.token);
				intent.putExtra("LocationFileURL", this.activity.locationFileUrl);
				intent.putExtra("mapPinURL", this.activity.mapPinUrl);
				intent.putExtra("CurrentLat", this.activity.latitude);
				intent.putExtra("CurrentLong", this.activity.longitude);
				
				this.activity.startActivity(intent);
			}
		}
		catch (Exception e)
		{
			Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

}
