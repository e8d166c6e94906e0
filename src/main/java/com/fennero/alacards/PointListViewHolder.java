/*
 * Caches a point row's views so recycled rows skip view lookups; the adapter argument is not
 * stored.
 */
package com.fennero.alacards;

import android.widget.ImageView;
import android.widget.TextView;

final class PointListViewHolder {
	ImageView icon;
	TextView descText;
	TextView pointsText;
	TextView shopText;
	TextView dateText;

	PointListViewHolder(PointListAdapter adapter) {
	}
}
