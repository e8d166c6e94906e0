package com.fennero.alacards;

import android.widget.TextView;

/**
 * Caches the three row TextViews so recycled rows skip findViewById.
 */
final class MapListViewHolder
{
	TextView branchName;
	
	TextView branchDesc;
	
	TextView currentDistance;
	
	MapListViewHolder(MapListAdapter adapter)
	{
	}
}
