/*
 * Caches a redeem row's views so recycled rows skip view lookups; the adapter argument is not
 * stored.
 */
package com.fennero.alacards;

import android.widget.ImageView;
import android.widget.TextView;

final class RedeemListViewHolder {
	ImageView icon;
	TextView titleText;
	TextView descText;
	TextView pointsText;
	TextView availabilityText;

	RedeemListViewHolder(RedeemListAdapter adapter) {
	}
}
