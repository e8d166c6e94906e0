/*
 * Builds one row per point transaction for the point tab's list, scaling margins and icon size to
 * the screen width. setItems must run before the list asks for views, because getView reads items
 * and getCount returns the size cached there. Each row shows a plus or minus icon, the transaction
 * date reformatted, the value through the tab's pointFormat and the item's unit as the shop text.
 */
package com.fennero.alacards;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.LabeledValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

final class PointListAdapter extends BaseAdapter {

	private MerchantTabPoint tabPoint;
	private Context context;
	private int count = 0;
	private ArrayList<LabeledValue> items;

	public PointListAdapter(MerchantTabPoint tabPoint, final Context context) {
		this.tabPoint = tabPoint;
		this.context = context;
	}

	/**
	 * count is cached here, so a list changed later without calling setItems again leaves getCount
	 * out of step with items.
	 */
	public final void setItems(ArrayList<LabeledValue> items) {
		this.items = items;
		this.count = items.size();
	}

	public int getCount() {
		return count;
	}

	/**
	 * Items are not exposed by position; getItem and getItemId return 0 for every row.
	 */
	public Object getItem(int position) {
		return 0;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		DisplayMetrics dm = tabPoint.getResources().getDisplayMetrics();
		int defmargin = 10;
		int defpadding = 5;
		tabPoint.findViewById(R.id.pointListLayout);
		
		// Sizes start as dp converted to pixels, then scale by screenFactor, which is the width in
		// dp over 320. On a 360dp-wide screen at density 2, the 10dp margin is 20px, times 1.125
		// gives 22.5, and the int cast makes 22.
		int margin = (int) (defmargin * dm.density);
		int padding = (int) (defpadding * dm.density);	
		float screenWidth = dm.widthPixels / dm.density;
		int stdScreen = 320;
		float screenFactor = screenWidth / stdScreen;
		float newmargin = margin * screenFactor;
		PointListViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.merchant_point_layout,
					parent, false);

			holder = new PointListViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgPlusMinus);
			
			holder.dateText = (TextView) convertView.findViewById(R.id.txtDate);
			holder.pointsText = (TextView) convertView.findViewById(R.id.txtPoints);
			holder.shopText = (TextView) convertView.findViewById(R.id.txtShopUsed);			
			
			// Padding is set only on freshly inflated rows; recycled rows keep what they already
			// have.
			convertView.setPadding(0, (int)(padding*screenFactor), 0, (int)(padding*screenFactor));
			convertView.setTag(holder);
		} 
		else {
			holder = (PointListViewHolder) convertView.getTag();
		}
		
		// Unlike the other views, descText is looked up again on every call.
		holder.descText = (TextView) convertView.findViewById(R.id.txtDescription);
		
		RelativeLayout.LayoutParams trxDate = (RelativeLayout.LayoutParams) holder.dateText.getLayoutParams();
		trxDate.rightMargin = (int) newmargin;
		
		RelativeLayout.LayoutParams trxShop = (RelativeLayout.LayoutParams) holder.shopText.getLayoutParams();
		trxShop.leftMargin = (int) newmargin;
		
		// The description's left margin is 40dp scaled the same way: at density 2 and factor
		// 1.125, 80px becomes 90.
		int desclpRight = (int) (40 * dm.density);
		int desclpMarginTop = (int) (2 * dm.density);
		desclpRight = (int)(desclpRight * screenFactor);
		desclpMarginTop = (int)(desclpMarginTop * screenFactor);
		
		RelativeLayout.LayoutParams desclp = (RelativeLayout.LayoutParams) holder.descText.getLayoutParams();
		desclp.leftMargin = desclpRight;
		desclp.topMargin = desclpMarginTop;
		
		RelativeLayout.LayoutParams xlp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
		xlp.leftMargin = (int) newmargin;
		
		RelativeLayout.LayoutParams percent = (RelativeLayout.LayoutParams) holder.pointsText.getLayoutParams();
		percent.leftMargin = (int) newmargin;
		
		// The icon is a square 14dp wide, scaled by the same factor.
		int pointmarginleft = (int) (14 * dm.density);
		pointmarginleft = (int)(pointmarginleft * screenFactor);
		
		holder.icon.getLayoutParams().width = pointmarginleft;
		holder.icon.getLayoutParams().height = pointmarginleft;
		
		LabeledValue item = items.get(position);
		// Integer.valueOf needs a whole-number string; a value like "10.5" throws
		// NumberFormatException.
		int value = Integer.valueOf(item.getValue());
		// A negative value or an empty label shows the minus icon; anything else shows plus.
		if (value < 0 || (item.getLabel().equals(""))) {
			holder.icon.setImageResource(R.drawable.icon_minus);
		}
		else {
			holder.icon.setImageResource(R.drawable.icon_plus);					
		}

		String dateStr = item.getKey();
		// A key shorter than 11 characters is taken as a bare yyyy-MM-dd date and set to the day's
		// last second by appending " 23:59:59".
		if (item.getKey().length() < 11) {
			dateStr = item.getKey() + " 23:59:59";
		}
		Calendar c = new GregorianCalendar();
		// If parsing fails, the calendar keeps the current time, so the row shows the current time
		// instead of failing.
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr));
		} 
		catch (ParseException e) {
			e.printStackTrace();
		}			
		// The output has the day, short month name and 24-hour time, without the year.
		SimpleDateFormat format = new SimpleDateFormat("dd-MMM HH:mm");
		holder.dateText.setText(format.format(c.getTime()));
		holder.pointsText.setText(tabPoint.pointFormat.format(Double.valueOf(value)));
		holder.shopText.setText(item.getUnit());

		return convertView;
	}
}
