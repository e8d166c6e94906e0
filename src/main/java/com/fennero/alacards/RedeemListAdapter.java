/*
 * Feeds the redeem tab's offer list. setData copies one entry per offer into parallel arrays
 * indexed by list position, and getView fills a new or recycled row from them. Rows show the offer
 * image through ImageLoader, an HTML description, and a cost that decides the title text,
 * visibility and colour. Offers costing more than the current balance from BalanceState are greyed
 * out. The arrays are package-visible because RedeemItemClickListener, set on every row, reads the
 * tapped offer's fields from them at the same position.
 */
package com.fennero.alacards;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.image.ImageLoader;

import java.util.ArrayList;

final class RedeemListAdapter extends BaseAdapter {

	MerchantTabRedeem tab;
	private ImageLoader imageLoader;
	Context context;
	/**
	 * The arrays start empty so getCount returns 0 before setData runs.
	 */
	String[] redemCodes = new String[0];
	String[] merchantIds = new String[0];
	private String[] redemNames = new String[0];
	String[] descriptions = new String[0];
	String[] redemCosts = new String[0];
	String[] typeImages = new String[0];
	String[] fbIds = new String[0];
	String[] infos = new String[0];
	String[] termConditions = new String[0];
	String[] urls = new String[0];
	String[] availabilities = new String[0];
	String[] redeemFlags = new String[0];
	String[] extraTexts = new String[0];
	String[] pointMessages = new String[0];
	String[] buttonTexts = new String[0];
	Integer[] needCallScripts = new Integer[0];

	public RedeemListAdapter(MerchantTabRedeem tab, final Context context) {
		this.tab = tab;
		this.context = context;
		this.imageLoader = new ImageLoader(context);
	}

	/**
	 * Only the first count entries of each list are copied, so every list must hold at least count
	 * items or get throws IndexOutOfBoundsException. The arrays are replaced rather than resized,
	 * so a smaller count drops the earlier offers.
	 */
	public final void setData(int count, ArrayList<String> merchantIds,
			ArrayList<String> redemNames, ArrayList<String> redemCodes,
			ArrayList<String> redemCosts, ArrayList<String> descriptions,
			ArrayList<String> typeImages, ArrayList<String> fbIds,
			ArrayList<String> infos, ArrayList<String> termConditions,
			ArrayList<String> urls, ArrayList<String> availabilities,
			ArrayList<String> redeemFlags, 
			ArrayList<String> extraTexts, 
			ArrayList<String> pointMessages, 
			ArrayList<String> buttonTexts, 
			ArrayList<Integer> needCallScripts
			) {

		this.redemCodes = new String[count];
		this.merchantIds = new String[count];
		this.redemNames = new String[count];
		this.descriptions = new String[count];
		this.redemCosts = new String[count];
		this.typeImages = new String[count];
		this.fbIds = new String[count];
		this.infos = new String[count];
		this.termConditions = new String[count];
		this.urls = new String[count];
		this.availabilities = new String[count];
		this.redeemFlags = new String[count];
		this.extraTexts = new String[count];
		this.pointMessages = new String[count];
		this.buttonTexts = new String[count];
		this.needCallScripts = new Integer[count];
		
		for (int i = 0; i < count; ++i) {
			this.redemCodes[i] = redemCodes.get(i);
			this.merchantIds[i] = merchantIds.get(i);
			this.redemNames[i] = redemNames.get(i);
			this.descriptions[i] = descriptions.get(i);
			this.redemCosts[i] = redemCosts.get(i);
			this.typeImages[i] = typeImages.get(i);
			this.fbIds[i] = fbIds.get(i);
			this.infos[i] = infos.get(i);
			this.termConditions[i] = termConditions.get(i);
			this.urls[i] = urls.get(i);
			this.availabilities[i] = availabilities.get(i);
			this.redeemFlags[i] = redeemFlags.get(i);
			this.extraTexts[i] = extraTexts.get(i);
			this.pointMessages[i] = pointMessages.get(i);
			this.buttonTexts[i] = buttonTexts.get(i);
			this.needCallScripts[i] = needCallScripts.get(i);
		}
	}

	public int getCount() {
		// The count comes from redemCodes; setData keeps all arrays at the same length.
		return redemCodes.length;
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

	// This creates the list view or adds views to existing list view
	public View getView(int position, View convertView, ViewGroup parent) {

		RedeemListViewHolder holder;

		// If not recycling a view
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.merchant_redeem_layout,
					parent, false);
			holder = new RedeemListViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgVoucher);
			holder.titleText = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.descText = (TextView) convertView.findViewById(R.id.txtDescription);
			holder.pointsText = (TextView) convertView.findViewById(R.id.points);
			holder.availabilityText = (TextView) convertView.findViewById(R.id.availability);
			
			// Image size and margin are set only on new rows. They start as 80dp and 10dp in
			// pixels, are scaled by the width in dp over 320, and are never shrunk below the
			// unscaled size. At density 2 on a 400dp-wide screen, 160px grows by 1.25 to 200px and
			// the 20px margin becomes 25px.
			DisplayMetrics dm = tab.getResources().getDisplayMetrics();
			int defsize = 80;
			int defmargin = 10;
			int imgSize = (int) (defsize * dm.density);
			int imageMarging = (int) (defmargin * dm.density);			
			float screenWidth = dm.widthPixels / dm.density;
			int stdScreen = 320;
			float screenFactor = screenWidth / stdScreen;
			float newsize = imgSize * screenFactor;
			float newedge = imageMarging * screenFactor;
			if ((newsize < imgSize) || (screenWidth <= stdScreen)) {
				newsize = imgSize;
				newedge = imageMarging;
			}
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.icon.getLayoutParams();
			layoutParams.setMargins((int)newedge, (int)newedge, (int)newedge, (int)newedge);
			holder.icon.getLayoutParams().width = (int)newsize;
			holder.icon.getLayoutParams().height = (int)newsize;
			
			imageLoader.displayImage(typeImages[position], holder.icon);
			// The second setTag replaces the first, so the tag holds the holder that recycled rows
			// read back.
			convertView.setTag(position);
			convertView.setTag(holder);
		} 
		else {
			holder = (RedeemListViewHolder) convertView.getTag();
			// The old offer's bitmap is cleared before displayImage is asked for the new one.
			holder.icon.setImageBitmap(null);
			imageLoader.displayImage(typeImages[position], holder.icon);
		}

		holder.descText.setText(Html.fromHtml(descriptions[position]));
		
		// A cost of 0 marks a free offer: the title shows pointMessages or "Free", the points
		// label is hidden and the text is black. A cost that does not parse as a float throws
		// NumberFormatException.
		if (Float.valueOf(redemCosts[position]) == 0) {
			holder.titleText.setVisibility(View.VISIBLE);
			if (pointMessages[position] != null && !pointMessages[position].equals("")) {
				holder.titleText.setText(pointMessages[position]);
			}
			else {
				holder.titleText.setText("Free");
			}
			holder.pointsText.setVisibility(View.GONE);
			holder.titleText.setTextColor(Color.BLACK);
			holder.descText.setTextColor(Color.BLACK);
		}
		else if (Float.valueOf(redemCosts[position]) == -1) {
			// A cost of -1 hides both title and points. Colours are not set here, so a recycled
			// row keeps its earlier colours.
			holder.titleText.setVisibility(View.GONE);
			holder.pointsText.setVisibility(View.GONE);
		}
		else {
			// The title shows the cost up to its first dot, formatted with the tab's pointFormat:
			// "500.00" gives pointFormat's rendering of 500.
			holder.titleText.setText(tab.pointFormat.format(Double.valueOf((redemCosts[position].split("\\.")[0]))));
			// A recycled row may come from a free or hidden-cost offer.
			holder.titleText.setVisibility(View.VISIBLE);
			holder.pointsText.setVisibility(View.VISIBLE);
			// Cost and balance are compared as floats. A cost of 600 against a balance of "450.5"
			// greys the row, while a cost of 450 keeps it black.
			if (Float.valueOf(redemCosts[position]) > Float.valueOf(BalanceState.getInstance().getCurrentBalance())) {
				holder.titleText.setTextColor(Color.GRAY);
				holder.descText.setTextColor(Color.GRAY);
				holder.pointsText.setTextColor(Color.GRAY);
			}
			else if (Float.valueOf(redemCosts[position]) <= Float.valueOf(BalanceState.getInstance().getCurrentBalance())) {
				holder.titleText.setTextColor(Color.BLACK);
				holder.descText.setTextColor(Color.BLACK);
				holder.pointsText.setTextColor(Color.BLACK);				
			}
		}
		
		// A non-empty availability X is shown as " (X)"; otherwise the label is hidden.
		if (availabilities[position] != null && !availabilities[position].equals("")) {
			holder.availabilityText.setVisibility(View.VISIBLE);
			holder.availabilityText.setText(" (" + availabilities[position] + ")");
		}
		else {
			holder.availabilityText.setVisibility(View.GONE);
		}
		
		// A new listener is set on every bind, so a recycled row opens the offer at its current
		// position.
		convertView.setOnClickListener(new RedeemItemClickListener(this, position));

		return convertView;
	}
}
