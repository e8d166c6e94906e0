/*
 * List adapter for the voucher tab. setVouchers stores the list and its size, and getView binds
 * one Transaction per row. A new row is inflated once, its views are cached in a ViewHolder2 tag,
 * and its margins and image sizes are scaled to the screen width; recycled rows skip that sizing.
 * Binding loads the card image and formats the expiry. It may also change the voucher's status, to
 * expired by date or to used if the coupon is in the local store. The final status picks the row's
 * tag image and whether the row responds to taps.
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

final class VoucherAdapter extends BaseAdapter
{

     /**
      * Package-visible so that VoucherClickListener and ExpiredDialogListener2 can reach the
      * activity through the adapter.
      */
     TabVoucherActivity activity;
    /**
     * Row count reported to the list; it stays 0 until setVouchers runs, so getView is not asked
     * for rows before a list exists.
     */
    private int count;
    private Context context;
    private ArrayList vouchers;

	public VoucherAdapter(TabVoucherActivity activity, Context context)
    {
        count = 0;
        this.activity = activity;
        this.context = context;
    }

    public final int getCount()
    {
        return count;
    }

    /**
     * Items and ids are constants; getView identifies a row's voucher only by its position.
     */
    public final Object getItem(int i)
    {
        return Integer.valueOf(0);
    }

    public final long getItemId(int i)
    {
        return 0L;
    }
    
	final public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        ViewHolder2 holder = null; 
        // The voucher is read before the recycle check, so position must be below the size
        // captured by setVouchers.
        Transaction voucher = (Transaction) vouchers.get(position);
       
        // Only freshly inflated rows are sized and tagged; a recycled row keeps the sizes that
        // were set when it was inflated.
        if(row == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder2(this);
            row = inflater.inflate(R.layout.vouchers_list_layout, parent, false);

            
            holder.voucherListLayout = (LinearLayout)row.findViewById(R.id.voucherListLayout);
            holder.contentLayout = (LinearLayout) row.findViewById(R.id.rlVoucherContent);
            holder.cardImage = (ImageView) row.findViewById(R.id.imgCardImage);
            holder.titleText = (TextView) row.findViewById(R.id.txtTitle);
            holder.descriptionText = (TextView) row.findViewById(R.id.txtDescription);
            holder.expireText = (TextView) row.findViewById(R.id.txtExpire);
            holder.zoneText = (TextView) row.findViewById(R.id.txtZone);
            holder.typeImage = (ImageView) row.findViewById(R.id.imgVoucherType);
            
            
            // Sizes are scaled relative to a 320dp wide screen, never below the base size
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            float f = 0f;
            float minPadding1 = 0;
            float minPadding2 = 0;
            
            f = metrics.density;
            minPadding1 = metrics.density*5f;
            minPadding2 = metrics.density*5f;
            // f1 is the width in dp divided by 320. For example, a 1080 px screen at density 3 is
            // 360 dp, so f1 = 1.125, and the 5 dp base of 15 px becomes 16.875 px, which the int
            // cast turns into 16.
            float f1 = metrics.widthPixels/metrics.density;
            f1 = f1/(float)320;
            float tempPad1 = minPadding1*f1;
            float tempPad2 = minPadding2*f1;
            
            // Screens 320 dp wide or narrower keep the base values, so a value never drops below
            // its dp base.
            if(tempPad2 < minPadding2 || ((metrics.widthPixels/metrics.density) <= 320.0f)) {
            	tempPad1 = minPadding1;
            	tempPad2 = minPadding2;
            }
            
            // Only the left and bottom padding of the row container are set; the top and right are
            // 0.
            holder.voucherListLayout.setPadding((int)tempPad1, 0, 0, (int)tempPad2);
             

            f = metrics.density;
            minPadding1 = metrics.density*5f;
            f1 = metrics.widthPixels/metrics.density;
            f1 = f1/(float)320;
            tempPad1 = minPadding1*f1;
            
            if(tempPad1 < minPadding1 || ((metrics.widthPixels/metrics.density) <= 320.0f)) {
            	tempPad1 = minPadding1;
            }
            // Margins are written into the existing LayoutParams, which must be a
            // LinearLayout.LayoutParams or the cast throws.
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)holder.contentLayout.getLayoutParams();
            contentParams.setMargins((int)tempPad1, 0, 0, 0);
            
            f = metrics.density;
            minPadding1 = metrics.density*(float)5;
            f1 = metrics.widthPixels/metrics.density;
            f1 = f1/(float)320;
            // Card image side: 80 dp truncated to whole pixels, then scaled by f1. At density 3
            // that is 240 px, or 270 px when f1 = 1.125; width and height use the same value, so
            // the image stays square.
            tempPad1 = (float)((int)(80f*(float)metrics.density));
            float tempPad3 = ((float)((int)(80f*(float)metrics.density)))*f1;
            float tempPad4 = (float)((int)(80f*(float)metrics.density));
            float tempPad5 = ((float)((int)(80f*(float)metrics.density)))*f1;
			if ((tempPad5 < tempPad4)
					|| ((metrics.widthPixels / metrics.density) <= 320.0f)) {
				tempPad3 = tempPad1;
				tempPad5 = tempPad4;
			}

			// The sizes go straight into the current LayoutParams and take effect when the new row
			// is first laid out.
			holder.cardImage.getLayoutParams().width = (int) tempPad3;
			holder.cardImage.getLayoutParams().height = (int) tempPad5;
            
            
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams)holder.cardImage.getLayoutParams();
            tempPad1 = minPadding1*f1;
            if(tempPad1 < minPadding1 || ((metrics.widthPixels/metrics.density) <= 320.0f)) {
            	tempPad1 = minPadding1;
            }
            tempPad2 = tempPad1;
            imgParams.setMargins((int)tempPad1, (int)tempPad2, 0, 0);
            
            
           
            f = metrics.density;
            minPadding1 = metrics.density*(float)5;
            f1 = metrics.widthPixels/metrics.density;
            f1 = f1/(float)320;
            tempPad1 = minPadding1*f1;
            
            if(tempPad1 < minPadding1 || ((metrics.widthPixels/metrics.density) <= 320.0f)) {
            	tempPad1 = minPadding1;
            }
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)holder.titleText.getLayoutParams();
            titleParams.setMargins((int)tempPad1, 0, 0, 0);
            
            
            f = metrics.density;
            minPadding1 = metrics.density*(float)5;
            // The description has a 5 dp left base and a 2 dp top base; both fall back together
            // when the 5 dp value or the width test picks the base.
            minPadding2 = metrics.density*(float)2;
            
            f1 = metrics.widthPixels/metrics.density;
            f1 = f1/(float)320;
            tempPad1 = minPadding1*f1;
            tempPad2 = minPadding2*f1;
            
            if(tempPad1 < minPadding1 || ((metrics.widthPixels/metrics.density) <= 320.0f)) {
            	tempPad1 = minPadding1;
            	tempPad2 = minPadding2;
            }
            
            LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams)holder.descriptionText.getLayoutParams();
            descParams.setMargins((int)tempPad1, (int)tempPad2, 0, 0);
            
            // The right padding inside the description equals its left margin.
            holder.descriptionText.setPadding(0, 0, (int)tempPad1, 0);
            
            
            f = metrics.density;
            minPadding1 = metrics.density*(float)5;
            f1 = metrics.widthPixels/metrics.density;
            f1 = f1/(float)320;
            tempPad1 = minPadding1*f1;
            
            if(tempPad1 < minPadding1 || ((metrics.widthPixels/metrics.density) <= 320.0f)) {
            	tempPad1 = minPadding1;
            }
            
            LinearLayout.LayoutParams expParams = (LinearLayout.LayoutParams)holder.expireText.getLayoutParams();
            expParams.setMargins((int)tempPad1, 0, 0, 0);
            
            
            f = metrics.density;
            // The zone text uses a smaller 3 dp base for its left margin.
            minPadding1 = metrics.density*(float)3;
            f1 = metrics.widthPixels/metrics.density;
            f1 = f1/(float)320;
            tempPad1 = minPadding1*f1;
            
            if(tempPad1 < minPadding1 || ((metrics.widthPixels/metrics.density) <= 320.0f)) {
            	tempPad1 = minPadding1;
            }
            LinearLayout.LayoutParams zoneParams = (LinearLayout.LayoutParams)holder.zoneText.getLayoutParams();
            zoneParams.setMargins((int)tempPad1, 0, 0, 0);
            
            
            
            f = metrics.density;
            f1 = metrics.widthPixels/metrics.density;
            f1 = f1/(float)320;
            // Type image side: 65 dp truncated to pixels and scaled like the card image, giving a
            // square tag.
            tempPad1 = (float)((int)(65f*(float)metrics.density));
            tempPad3 = ((float)((int)(65f*(float)metrics.density)))*f1;
            tempPad4 = (float)((int)(65f*(float)metrics.density));
            tempPad5 = ((float)((int)(65f*(float)metrics.density)))*f1;
            
            if(tempPad3 < tempPad1 || ((metrics.widthPixels/metrics.density) <= 320.0f)) {
            	tempPad3 = tempPad1;
            	tempPad5 = tempPad4;
            }
            
            holder.typeImage.getLayoutParams().width = (int)tempPad3;
            holder.typeImage.getLayoutParams().height = (int)tempPad5;
            
            
            // Storing the holder on the row lets getTag return it when the list recycles this
            // view.
            row.setTag(holder);
        } else {
			holder = (ViewHolder2) row.getTag();
		}
		
        
        
		// The activity's imageLoader puts the value of getTypeImage into the card image view.
		activity.imageLoader.displayImage(voucher.getTypeImage(), holder.cardImage);
		
        holder.titleText.setText(voucher.getAmount());
        
        holder.descriptionText.setText(voucher.getDescription());
       
		String expireStr = "";
		String expireDate = "";
		
		// getType holds either "No Expire" or a date. A date-only yyyy-MM-dd value is 10
		// characters long, so it gets " 23:59:59" appended and counts as expired only after the
		// end of that day.
		if (!voucher.getType().equalsIgnoreCase("No Expire")) {
			expireDate = voucher.getType();
			if (voucher.getType().length() < 11) {
				expireDate = expireDate + " 23:59:59";
			}
			
			GregorianCalendar calendar = new GregorianCalendar();
			// If parsing fails, the calendar keeps the current time, so the label shows now
			// instead of the expiry and the status is left unchanged.
			try {
			      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			      calendar.setTime(dateFormat.parse(expireDate));
			      Date today = new Date();
			      
			      // Only status "0" becomes "2" once the expiry moment has passed; every other
			      // status is kept.
			      if (dateFormat.parse(expireDate).compareTo(today) < 0 && voucher.getStatus().equals("0")) {
			    	  	voucher.setStatus("2");
					}
			    }
			    catch (ParseException e) {
			      e.printStackTrace();
			    }
			
			 // The label shows the day, the month abbreviated in the default locale, then hours
			 // and minutes; the year is dropped.
			 SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM HH:mm");
			expireStr = dateFormat.format(calendar.getTime());
		} else {
			expireStr = voucher.getType();
		}
		
		// Vouchers whose timestamp is "no_claim" show no expiry label at all.
		if (voucher.getTimestamp().equalsIgnoreCase("no_claim")) {
			holder.expireText.setVisibility(View.GONE);
		} else {
			holder.expireText.setVisibility(View.VISIBLE);
			holder.expireText.setText("Exp : " + expireStr);
		}		
				
		
        ArrayList coupons = new ArrayList();
        // The local coupon store is opened, read and closed again on every bind.
        activity.helper.open();
        coupons = activity.helper.getCoupons();
        activity.helper.close();
        // Coupons stored locally have already been used
        for (int j = 0; j < coupons.size(); j++) {
			// A match needs couponId equal to getBalance and merchantId equal to getMerchantId,
			// and it then overrides any status, including a "2" just set by the date check.
			if (((HashMap)coupons.get(j)).get("couponId").equals(voucher.getBalance()) 
					&& ((HashMap)coupons.get(j)).get("merchantId").equals(voucher.getMerchantId())) {
				voucher.setStatus("1");
			}
		}
		
		
		// Visibility is reset first because a recycled row may still have GONE from an earlier
		// voucher.
		holder.typeImage.setVisibility(View.VISIBLE);
		// Only status "0" rows are clickable. Their listener gets the full expiry string, which is
		// empty for "No Expire", and every branch sets clickable explicitly because rows are
		// reused.
		if ("0".equals(voucher.getStatus())) {
			
			holder.typeImage.setBackgroundResource(R.drawable.tag_new);
			row.setClickable(true);
			row.setOnClickListener(new VoucherClickListener(this, expireDate, voucher));
		} else if ("1".equals(voucher.getStatus())) {
			
			holder.typeImage.setBackgroundResource(R.drawable.tag_used);
			row.setClickable(false);
			
		} else if ("5".equals(voucher.getStatus())) {
			
			// Statuses "5" and "3" hide the tag image entirely.
			holder.typeImage.setVisibility(View.GONE);
			row.setClickable(false);
			
		} else if("3".equals(voucher.getStatus())) {
			holder.typeImage.setVisibility(View.GONE);		
			row.setClickable(false);
		}else {
			
			// Every status not matched above gets the expired tag, including the "2" set for past
			// expiries.
			holder.typeImage.setBackgroundResource(R.drawable.tag_expired);
			row.setClickable(false);
		}
		
    	
        return row;
    }
    
    /**
     * Keeps the caller's list object and fixes the count at its size now, so a list whose size
     * changes needs another setVouchers call before notifyDataSetChanged.
     */
    public final void setVouchers(ArrayList vouchers)
    {
        count = vouchers.size();
        this.vouchers = vouchers;
    }


}
