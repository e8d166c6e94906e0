/*
 * Backs the store list with branch rows. setStores takes the list sorted by
 * DistanceCalculationTask, caps the row count and posts AdapterRefreshRunnable to show it. getView
 * recycles rows through ViewHolder and fills in the name, address and distance.
 */
package com.fennero.alacards;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.NearbyBranch;

import java.util.ArrayList;

final class MapListAdapter extends BaseAdapter
{
	MapListActivity activity;
	
	private ArrayList<NearbyBranch> stores;
	
	/**
	 * Rows shown: min(stores.size(), 20), read by getCount and AdapterRefreshRunnable.
	 */
	public int count;
	
	public MapListAdapter(MapListActivity activity)
	{
		this.stores = null;
		this.count = 0;
		
		this.activity = activity;
	}
	
	public final void setStores(ArrayList<NearbyBranch> stores)
	{
		this.stores = stores;
		// stores must be non-null, since size() is read at once; for example, 35 branches end with
		// count 20, and rows 20 to 34 are never shown.
		this.count = stores.size();
		
		// Show at most the 20 nearest branches
		if (this.count > 20)
		{
			this.count = 20;
		}
		
		// The count display runs later on the handler's thread, not inside this call.
		this.activity.handler.post(new AdapterRefreshRunnable(this));
	}
	
	@Override
	public final int getCount()
	{
		return this.count;
	}
	
	@Override
	public final Object getItem(int position)
	{
		return null;
	}
	
	@Override
	public final long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		
		// A new row is inflated only when no recycled view is offered; recycled rows carry their
		// ViewHolder as the tag.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) this.activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.map_list_layout, parent, false);
			holder = new ViewHolder(this);
			
			holder.branchName = (TextView) convertView.findViewById(R.id.txtBranch);
			
			holder.branchDesc = (TextView) convertView.findViewById(R.id.txtBranchDesc);
			
			holder.currentDistance = (TextView) convertView.findViewById(R.id.txtCurrentDistance);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// position is below count, which never exceeds stores.size(), so this lookup stays in
		// range.
		NearbyBranch branch = this.stores.get(position);
		
		// Turns address HTML into inline text: "<div>a</div><div>b</div>" becomes "<br>a <br>b "
		// before Html.fromHtml renders it.
		String text = branch.getAddress().replace("<div>", "<br>").replace("</div>", " ");
		
		holder.branchName.setText(branch.getName());
		
		holder.branchDesc.setText(Html.fromHtml(text));
		
		// The distance appears only when both coordinates are non-zero, the same 0.0 no-fix rule
		// the location timeout uses.
		if (this.activity.latitude != 0.0D)
		{
			if (this.activity.longitude != 0.0D)
			{
				holder.currentDistance.setText(branch.getDistanceText());
			}
			else
			{
				holder.currentDistance.setText(this.activity.getResources().getString(R.string.calculating_store));
			}
		}
		else
		{
			holder.currentDistance.setText(this.activity.getResources().getString(R.string.calculating_store));
		}
		return convertView;
	}
}
