/*
 * List adapter for the voucher tab that keeps its data on MerchantTabVoucher itself: setVouchers
 * writes the tab's vouchers list and totalVoucherCount, and getCount reads that count back.
 * getView sizes a newly inflated row once, then on every call fills it in, works out expiry,
 * checks the coupon store for used coupons, and picks the tag image and clickability from the
 * voucher's status string. Only status "0" rows get a click listener. getView also changes voucher
 * status, so the same Transaction objects later seen by VoucherItemClickListener carry those
 * changes.
 */
package com.fennero.alacards;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.Transaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

final class VoucherListAdapter extends BaseAdapter {
	
	/**
	 * Stores the list reference itself. The count is taken now, so later changes to the list's
	 * size are not seen by getCount until setVouchers runs again.
	 */
	public final void setVouchers(ArrayList<Transaction> recVouchers) {
		tab.vouchers = recVouchers;
		tab.totalVoucherCount = recVouchers.size();
	}
	
	VoucherListAdapter(MerchantTabVoucher tab) {
		super();
		this.tab = tab;
	}

	MerchantTabVoucher tab;
	
	/**
	 * getView indexes tab.vouchers by position, so totalVoucherCount must not exceed that list's
	 * size.
	 */
	public final int getCount() {
		return tab.totalVoucherCount;
	}
	
	/**
	 * Returns no item; rows read straight from tab.vouchers by position instead.
	 */
	public final Object getItem(int position) {
		return null;
	}
	
	public final long getItemId(int position) {
		return 0;
	}
	
	@Override
	public final View getView(int position, View layout, ViewGroup parent) {
		
		Transaction voucher = tab.vouchers.get(position);
		// Every call adds this coupon id, including repeat calls for the same row. VoucherLoadTask
		// later keeps only the stored coupons whose ids appear in couponCodes.
		tab.couponCodes.add(voucher.getBalance());
		
		VoucherViewHolder holder;
		// Sizing runs only for a freshly inflated row; a recycled row brings its holder back from
		// the tag with the sizes already applied.
		if (layout == null) {
			LayoutInflater inflater = (LayoutInflater) tab.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.vouchers_list_layout, parent, false);

			holder = new VoucherViewHolder(this);
			
			holder.listLayout = (LinearLayout) layout
					.findViewById(R.id.voucherListLayout);
			holder.contentLayout = (LinearLayout) layout
					.findViewById(R.id.rlVoucherContent);
			holder.cardImage = (ImageView) layout.findViewById(R.id.imgCardImage);
			holder.title = (TextView) layout.findViewById(R.id.txtTitle);
			holder.description = (TextView) layout.findViewById(R.id.txtDescription);
			holder.expire = (TextView) layout.findViewById(R.id.txtExpire);
			holder.zone = (TextView) layout.findViewById(R.id.txtZone);
			holder.voucherTypeImage = (ImageView) layout.findViewById(R.id.imgVoucherType);
			
			// sizes scale with screen width relative to a 320dp baseline, never below the unscaled size
			DisplayMetrics displaymetrics = tab.getResources()
					.getDisplayMetrics();
			float j = displaymetrics.density;
			float x = 5 * displaymetrics.density;
			float y = 5 * displaymetrics.density;
			// The screen width in dp divided by the 320dp baseline. For example, density 2 and 720
			// pixels give 360dp and l = 1.125, so the 5dp (10px) padding becomes 11.25 and is cast
			// to 11px.
			float l = (displaymetrics.widthPixels / displaymetrics.density) / 320;

			float a, b;
			a = x * l;
			b = y * l;

			// At 320dp or narrower, l is at most 1, so both tests pick the same case and the
			// unscaled 5dp values are used.
			if ((b < y) || (displaymetrics.widthPixels / displaymetrics.density) <= 320) {
				a = x;
				b = y;
			}

			// Only left and bottom padding are set; the int cast drops the fraction.
			holder.listLayout.setPadding((int) a, 0, 0, (int) b);

			float c = 5 * displaymetrics.density;
			float d = c * l;
			a = d;
			if ((a < c) || (displaymetrics.widthPixels / displaymetrics.density) <= 320) {
				a = c;
			}

			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.contentLayout
					.getLayoutParams();
			params.setMargins((int) a, 0, 0, 0);

			float c1 = 5 * displaymetrics.density;
			float d1 = c1 * l;
			// These scaled margins are compared with their minimum only after the image size is
			// set, at the card-image margin below.
			a = d1;
			b = d1;

			// The card image is 80dp square before scaling; at density 2 and l = 1.125 it becomes
			// 160px scaled to 180px. The height follows the width check.
			int w2 = (int) (80 * displaymetrics.density);
			int h2 = (int) (80 * displaymetrics.density);

			float w2Temp = w2 * l;
			float h2Temp = h2 * l;

			if ((w2Temp < w2) || (displaymetrics.widthPixels / displaymetrics.density) <= 320) {
				w2Temp = w2;
				h2Temp = h2;
			}
			
			// Mutates the image's existing layout params, the same object params1 fetches below
			// for the margins.
			holder.cardImage.getLayoutParams().width = (int) w2Temp;
			holder.cardImage.getLayoutParams().height = (int) h2Temp;

			if ((a < c1) || (displaymetrics.widthPixels / displaymetrics.density) <= 320) {
				a = c1;
				b = c1;
			}

			LinearLayout.LayoutParams params1 = (android.widget.LinearLayout.LayoutParams) holder.cardImage
					.getLayoutParams();
			params1.setMargins((int) a, (int) b, 0, 0);

			float c2 = 5 * displaymetrics.density;
			float d2 = c2 * l;
			a = d2;
			if ((a < c2) || (displaymetrics.widthPixels / displaymetrics.density) <= 320) {
				a = c2;
			}

			LinearLayout.LayoutParams paramstxtTitle = (android.widget.LinearLayout.LayoutParams) holder.title
					.getLayoutParams();
			paramstxtTitle.setMargins((int) a, 0, 0, 0);

			float c3 = 5 * displaymetrics.density;
			// The description uses 5dp on the left but only 2dp on top, and its left margin value
			// is reused as right padding.
			float c4 = 2 * displaymetrics.density;
			float d3 = c3 * l;
			float d4 = c4 * l;
			a = d3;
			b = d4;
			if ((a < c3) || (displaymetrics.widthPixels / displaymetrics.density) <= 320) {
				a = c3;
				b = c4;
			}

			LinearLayout.LayoutParams params3 = (android.widget.LinearLayout.LayoutParams) holder.description
					.getLayoutParams();
			params3.setMargins((int) a, (int) b, 0, 0);
			holder.description.setPadding(0, 0, (int) a, 0);

			float c5 = 5 * displaymetrics.density;
			float d5 = c5 * l;
			a = d5;
			if ((a < c5) || (displaymetrics.widthPixels / displaymetrics.density) <= 320) {
				a = c5;
			}

			LinearLayout.LayoutParams params5 = (android.widget.LinearLayout.LayoutParams) holder.expire
					.getLayoutParams();
			params5.setMargins((int) a, 0, 0, 0);

			// The zone text gets a smaller 3dp left margin than the other fields.
			float c6 = 3 * displaymetrics.density;
			float d6 = c6 * l;
			a = d6;
			if ((a < c6) || (displaymetrics.widthPixels / displaymetrics.density) <= 320) {
				a = c6;
			}

			LinearLayout.LayoutParams params6 = (android.widget.LinearLayout.LayoutParams) holder.zone
					.getLayoutParams();
			params6.setMargins((int) a, 0, 0, 0);

			// The voucher type tag is 65dp square and is scaled the same way as the card image.
			int w4 = (int) (65 * displaymetrics.density);
			int h4 = (int) (65 * displaymetrics.density);

			float w4Temp = w4 * l;
			float h4Temp = h4 * l;

			if ((w4Temp < w4) || (displaymetrics.widthPixels / displaymetrics.density) <= 320) {
				w4Temp = w4;
				h4Temp = h4;
			}

			holder.voucherTypeImage.getLayoutParams().width = (int) w4Temp;
			holder.voucherTypeImage.getLayoutParams().height = (int) h4Temp;
			
			// Keeps the holder on the row so the recycled branch below can find it.
			layout.setTag(holder);
		} else {
			holder = (VoucherViewHolder) layout.getTag();			
		}
		
		// merchantId "0000" uses a bundled card image; any other value loads getTypeImage() through
		// cardImageLoader.
		if (voucher.getMerchantId().equals("0000")) {
			// merchantId "0000" shows the bundled bg_card_samsung drawable instead of a loaded
			// image.
			holder.cardImage.setImageDrawable(tab.getResources().getDrawable(
					R.drawable.bg_card_samsung));
		} else {
			tab.cardImageLoader.display(voucher.getTypeImage(), holder.cardImage);
		}

		holder.title.setText(voucher.getAmount());

		holder.description.setText(voucher.getDescription());

		String dateStringParse;
		String dateString;
		// The "No Expire" check ignores case; such vouchers show that text unchanged and pass an
		// empty expiry to the click listener.
		if (!voucher.getType().equalsIgnoreCase("No Expire")) {
			dateStringParse = voucher.getType();
			// A date-only value such as "yyyy-MM-dd" is 10 characters long, so it gets the last
			// second of that day appended.
			if (voucher.getType().length() < 11)
				dateStringParse += " 23:59:59";
			// The calendar starts at the current time. If parsing fails, it keeps that time and
			// the row shows now as the expiry.
			GregorianCalendar g = new GregorianCalendar();
			try {
				g.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStringParse));

				// check if voucher has expired
				Date today = new Date();
				Date exp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.parse(dateStringParse);
				if (exp.compareTo(today) < 0) {
					// Only status "0" becomes "2" once expired; "2" later falls to the expired-tag
					// branch.
					if (voucher.getStatus().equals("0"))
						voucher.setStatus("2");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The shown date keeps day, month name and time but drops the year.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM HH:mm");
			dateString = sdf.format(g.getTime());
		} else {
			dateString = voucher.getType();
			dateStringParse = "";
		}

		// no_claim vouchers hide the expiry line entirely.
		if (voucher.getTimestamp().equalsIgnoreCase("no_claim"))
		{
			holder.expire.setVisibility(View.GONE);
		}
		else {
			holder.expire.setVisibility(View.VISIBLE);
			holder.expire.setText("Exp : " + dateString);
		}

		ArrayList<HashMap<String, String>> coupons = new ArrayList<HashMap<String, String>>();

		// The coupon store is opened, read and closed on every getView call, on the UI thread.
		tab.couponStore.open();
		coupons = tab.couponStore.listVouchers();
		tab.couponStore.close();

		for (int i = 0; i < coupons.size(); i++) {
			// A stored coupon matching both couponId and merchantId marks the voucher used ("1"),
			// overriding any status set above, including "2". Each stored entry needs both keys.
			if (coupons.get(i).get("couponId").equals(voucher.getBalance())
					&& coupons.get(i).get("merchantId")
							.equals(voucher.getMerchantId())) {
				voucher.setStatus("1");
			}
		}

		holder.voucherTypeImage.setVisibility(View.VISIBLE);
		// The constant comes first, so a null status does not throw and falls through to the
		// expired tag.
		if ("0".equals(voucher.getStatus())) {
			holder.voucherTypeImage.setBackgroundResource(R.drawable.tag_new);
			layout.setClickable(true);
			// A new listener is built on each binding so it carries this row's voucher and expiry
			// string.
			layout.setOnClickListener(new VoucherItemClickListener(this,
					dateStringParse, voucher));
		}
		else if ("1".equals(voucher.getStatus())) {
			holder.voucherTypeImage.setBackgroundResource(R.drawable.tag_used);
			layout.setClickable(false);
		}
		else if ("5".equals(voucher.getStatus())) {
			// Status "5", set by the click listener for no_claim vouchers, hides the tag.
			holder.voucherTypeImage.setVisibility(View.GONE);
			layout.setClickable(false);

		} else if ("3".equals(voucher.getStatus())) {
			holder.voucherTypeImage.setVisibility(View.GONE);
			layout.setClickable(false);

		}
		else {
			// Every other status, including "2" from the expiry check, shows the expired tag.
			holder.voucherTypeImage.setBackgroundResource(R.drawable.tag_expired);
			layout.setClickable(false);
		}
		
		return layout;
	}
	
}
