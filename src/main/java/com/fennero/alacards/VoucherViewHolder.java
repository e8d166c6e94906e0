/*
 * Caches a voucher row's child views so that recycled rows skip the lookups. VoucherListAdapter
 * fills in the fields once and stores the holder in the row's tag.
 */
package com.fennero.alacards;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VoucherViewHolder {

	VoucherViewHolder(VoucherListAdapter adapter) {
	}
	
	LinearLayout listLayout;
	LinearLayout contentLayout;
	ImageView cardImage;
	TextView title;
	TextView description;
	TextView expire;
	TextView zone;
	ImageView voucherTypeImage;
	
}
