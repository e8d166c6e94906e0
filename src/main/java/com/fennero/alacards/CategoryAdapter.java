/*
 * Grid adapter that shows one category button per entry. It copies names and ids into paired
 * arrays through setCategories and draws each entry as an image whose side margins scale with
 * screen width. Each button gets a CategoryClickListener bound to its position, which reads names,
 * ids, context and activity back from this adapter. Those fields therefore stay package-visible
 * and must be filled before any click arrives.
 */
package com.fennero.alacards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
final class CategoryAdapter extends BaseAdapter {
	TabAddCardActivity activity;
	Context context;
	String[] names = null;
	String[] ids = null;
	/**
	 * Number of entries the grid reports; stays 0 until setCategories runs.
	 */
	private int count = 0;

	public CategoryAdapter(TabAddCardActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Copies the first count entries of both lists into fresh arrays, so names[i] and ids[i] stay
	 * paired. count must not exceed either list's size, or get throws IndexOutOfBoundsException. A
	 * count of zero leaves empty arrays and an empty grid.
	 */
	public final void setCategories(int count, ArrayList<String> names,
			ArrayList<String> ids) {
		this.count = count;
		this.names = new String[count];
		this.ids = new String[count];

		for (int i = 0; i < count; i++) {
			this.names[i] = names.get(i);
			this.ids[i] = ids.get(i);
		}
	}

	@Override
	public final int getCount() {
		return count;
	}

	/**
	 * getItem and getItemId return constant zeros; the click listener reads names and ids directly
	 * by position instead.
	 */
	@Override
	public final Object getItem(int position) {
		return 0;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi = inflater.inflate(R.layout.card_cat_layout, parent, false);
		ImageView catView = (ImageView) vi.findViewById(R.id.imgCardCat);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The margin is 10dp scaled by screen width against a 320dp baseline. Example: density 2.0
		// and 720 pixels wide gives margin 20px and ratio 360/320 = 1.125, so each side gets (int)
		// 22.5 = 22px.
		float margin = 10.0f * dm.density;
		float ratio = (dm.widthPixels / dm.density) / 320f;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) catView
				.getLayoutParams();
		params.rightMargin = (int) (margin * ratio);
		params.leftMargin = (int) (margin * ratio);
		// Matching is exact and case-sensitive; a name with no match keeps the layout's default
		// image.
		if ("Food & Beverage".equals(names[position])) {
			catView.setImageResource(R.drawable.button_fnb);
		} else if ("Shopping".equals(names[position])) {
			catView.setImageResource(R.drawable.button_shopping);
		} else if ("Electronics".equals(names[position])) {
			catView.setImageResource(R.drawable.button_electronics);
		} else if ("Entertainment".equals(names[position])) {
			catView.setImageResource(R.drawable.button_entertainment);
		} else if ("Others".equals(names[position])) {
			catView.setImageResource(R.drawable.button_others);
		} else if ("All".equals(names[position])) {
			catView.setImageResource(R.drawable.button_all);
		} else if ("My Wish List".equals(names[position])) {
			catView.setImageResource(R.drawable.button_wishlist);
		}
		catView.setTag(position);
		// The listener captures this position and reads the category name and id from this adapter
		// when the button is tapped.
		catView.setOnClickListener(new CategoryClickListener(this, position));
		return vi;
	}
}
