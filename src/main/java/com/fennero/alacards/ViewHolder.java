/*
 * Caches the three text views of one map list row for reuse.
 */
package com.fennero.alacards;

import android.widget.TextView;

final class ViewHolder
{
	TextView branchName;
	
	TextView branchDesc;
	
	TextView currentDistance;
	
	ViewHolder(MapListAdapter adapter)
	{
	}
}
