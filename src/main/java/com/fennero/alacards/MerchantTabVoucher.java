/*
 * Shows a card's vouchers in a list, with counts of available and used ones, inside a tab.
 * onCreate reads the card from the launching intent, sizes the layout to the screen width and
 * registers voucherListener on the EventBus. onResume then either shows an offline notice or calls
 * refreshVouchers, which starts VoucherLoadTask once per needsRefresh. Loaded lists come back
 * through displayVouchers, which orders them in sortVouchers and posts VoucherListUpdater to the
 * UI thread. Counts come from the voucher JSON stored per card (getVoucher) minus coupons recorded
 * in VoucherDatabase, and updateCouponStatus rewrites that stored JSON.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.Transaction;
import com.elmevel.intouch.alacards.image.ImageLoader;
import com.elmevel.intouch.alacards.misc.VoucherDatabase;

public class MerchantTabVoucher extends TabActivity {
	
    Context context;
    String token;
    String memberId;
    String cardId;
    private String backgroundImage;
    private String cardColor;
    String vouchersJson;
    
    ArrayList<Transaction> vouchers;
    /**
     * availableVouchers and usedVouchers are scratch partitions that sortVouchers reuses on every
     * load. They are created in onCreate, so sortVouchers must not run before it.
     */
    ArrayList<Transaction> availableVouchers;
    ArrayList<Transaction> usedVouchers;

    private ListView vouchersListView;
    VoucherListAdapter voucherAdapter;
    TextView emptyText;
    TextView usedCountText;
    ImageLoader cardImageLoader;

    int totalVoucherCount;
    
    /**
     * Starts true so the first refreshVouchers loads. It is cleared as soon as a load starts and
     * set again through forceRefresh.
     */
    Boolean needsRefresh = true;
    
    VoucherDatabase couponStore;
    
    ArrayList<String> couponCodes = new ArrayList<String>();
    
    int pendingCount = 0;
    
    
    /**
     * Registered for two EventBus events in onCreate and removed in onDestroy. The same instance
     * must be passed both times so the removal matches the registration.
     */
    private EventCallback voucherListener = new VoucherResultCallback(this);
    
    Handler handler = new Handler();
    
    
    //================== FUNCTION SECTION ==================

	public static int countAvailable( ArrayList<Transaction> availableVoucher ) {
		
		// Counts entries whose status is "0", the value sortVouchers also treats as available.
		// Unlike countAvailableVouchers, it ignores coupons recorded in VoucherDatabase. An empty
		// list gives 0.
		int tempcountAvailableVouchers = 0;
		
		for (int j = 0; j < availableVoucher.size(); j++) {
			String voucherStatus = availableVoucher.get(j).getStatus();
			
			if (voucherStatus.equals("0")) {
				tempcountAvailableVouchers += 1;
			}
			
		}
		return tempcountAvailableVouchers;
	}
    
    /**
     * Counts status "0" coupons in the card's stored voucher JSON, then subtracts one for each
     * VoucherDatabase row whose "couponId" equals that coupon's getBalance() value. Example: three
     * available coupons, one of which matches a stored row, give 2; a coupon matched by two rows
     * is subtracted twice. Each call opens the store and parses the JSON again.
     */
    private int countAvailableVouchers() {
    	
    	
    	int tempcountAvailableVouchers = 0;
    	
    	ArrayList<HashMap<String, String>> usedCoupons = new ArrayList<HashMap<String, String>>();

		// The store is open only around the read and is closed before the JSON is parsed.
		couponStore.open();
		usedCoupons = couponStore.listVouchers();
		couponStore.close();

    	ArrayList<Transaction> availableVoucher = CardApi.parseCoupons(getVoucher(cardId));
    	
        for (int j = availableVoucher.size() - 1; j >= 0 ; j--) {
        	String voucherStatus = availableVoucher.get(j).getStatus();
        	if (voucherStatus.equals("0")) {
        		tempcountAvailableVouchers += 1;
        		
            	for (int k = usedCoupons.size() - 1; k >= 0 ; k--) {
            		if (availableVoucher.get(j).getBalance().equals(usedCoupons.get(k).get("couponId"))) {
            			tempcountAvailableVouchers -= 1;
            		}
            	}
        	}
        	
        }     	
    	
		return tempcountAvailableVouchers;
    	
    }

    /**
     * Static entry points that take the tab explicitly. displayVouchers hands the loaded list to
     * the private sortVouchers.
     */
    static void displayVouchers(MerchantTabVoucher tab, ArrayList<Transaction> list) {
    	tab.sortVouchers(list);
    }

    static void setVoucherCount(MerchantTabVoucher tab, int count) {
    	((TextView) tab.findViewById(R.id.txtVoucherNumber)).setText(String.valueOf(count));
    }

    // Puts the available vouchers first and the used ones after them.
    private void sortVouchers(ArrayList<Transaction> list) {
    	// Both partitions persist between loads, so they are cleared first; without this, a reload
    	// would duplicate entries.
    	availableVouchers.clear();
    	usedVouchers.clear();
    	
    	for (int i = 0; i < list.size(); i++) {
    		if (list.get(i).getStatus().equals("0")) {
    			availableVouchers.add(list.get(i));
    		} else {
    			usedVouchers.add(list.get(i));
    		}
    	}
    	
    	// The caller's list is rebuilt in place, so anything holding that reference sees available
    	// vouchers first, each group in its original order.
    	list.clear();
    	list.addAll(availableVouchers);
    	list.addAll(usedVouchers);
    	
    	// Posted through runOnUiThread so the adapter refresh happens on the UI thread, whichever
    	// thread calls displayVouchers.
    	runOnUiThread(new VoucherListUpdater(this));
    }

    /**
     * Starts one background load per needsRefresh. Clearing the flag right after execute keeps
     * later onResume calls from reloading. With no load to start, it tries to dismiss the progress
     * dialog with id 20.
     */
    private void refreshVouchers() {

        if (needsRefresh) {
        	emptyText.setText(R.string.please_wait);
            new VoucherLoadTask(this, (byte) 0).execute("");
            needsRefresh = false;
        } else {
        	try {
        		// dismissDialog throws when dialog 20 was never shown through showDialog, so the
        		// call is wrapped and the exception only printed.
        		this.dismissDialog(20);
        	}
        	catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }
		
	
	/**
	 * Sets the flag before calling refreshVouchers so a load always starts, even if one already
	 * ran.
	 */
	public final void forceRefresh() {
		needsRefresh = true;
		refreshVouchers();
	}
	
	/**
	 * The refresh button of MerchantMain reloads the vouchers.
	 */
	@Override
	void refresh() {
		forceRefresh();
	}
	
	/**
	 * Rewrites the stored voucher JSON for cardId so the coupon whose trimmed coupon_code matches
	 * gets newStatus, then saves it and refreshes both counters. Every entry is serialised again
	 * one by one and joined with commas.
	 */
	public final void updateCouponStatus(String couponCode, String newStatus){
		
		
		try {
			
	
			JSONObject cards = new JSONObject(getVoucher(cardId));
			JSONArray coupons = cards.getJSONArray("coupons");

        	String json = getVoucher(cardId);
        	// Keeps the first 12 characters of the stored text as the opening before the coupon
        	// entries; "]}" is appended after the loop to close it.
        	String updatedJson = json.substring(0, 12);
			
			for (int i = 0; i < coupons.length(); i++) {
				
				if (coupons.getJSONObject(i).getString("coupon_code").trim().equals(couponCode.trim())) {
					
		        	String couponJson = coupons.getJSONObject(i).toString();
		        	// head ends just after the opening quote of the status value, since
		        	// "coupon_status" is 13 characters and the closing quote, colon and opening
		        	// quote add 3. tail starts one character later. Example: in
		        	// "coupon_status":"0","x":1 the 0 is dropped and newStatus takes its place, so
		        	// exactly one character is replaced.
		        	String head = couponJson.substring(0, couponJson.indexOf("coupon_status")+16);
		        	String tail = couponJson.substring(couponJson.indexOf("coupon_status")+17, couponJson.length());
		        	
					
					updatedJson += head + newStatus + tail + ",";
					
				} else {
					JSONObject coupon = coupons.getJSONObject(i);
					updatedJson += coupon.toString() + ",";
				}
				
			}
			
			// Drops the comma left after the last entry.
			updatedJson = updatedJson.substring(0, updatedJson.length()-1);
			
 
			updatedJson += "]}";
			
			saveVoucher(updatedJson, cardId);

		} catch (JSONException e) {
			
		}
		
        // The counters are updated even when parsing failed. countAvailableVouchers runs twice
        // here and reads the store each time.
        usedCountText.setText(Integer.toString(this.totalVoucherCount - this.countAvailableVouchers()));
        ((TextView) this.findViewById(R.id.txtVoucherNumber)).setText("" + this.countAvailableVouchers());
		
	}
	
 
	@Override 
	public void onBackPressed() {
		// Back becomes a MerchantVoucherBack event instead of calling super, so this activity does
		// not finish itself; the listeners decide what happens.
		EventBus.getInstance().dispatch("MerchantVoucherBack", 0);

	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
   		this.setContentView(R.layout.merchant_tab_voucher);

    	context = this;
    	
        // The intent extras supply the card: ID, BackgroundImage and colorCard are used here, and
        // token and MemberID are kept. MemberCode and CardImageSmall are read but discarded.
        Intent in = getIntent();
        token = in.getStringExtra("token");
        memberId = in.getStringExtra("MemberID");
        in.getStringExtra("MemberCode");
        cardId = in.getStringExtra("ID");
        backgroundImage = in.getStringExtra("BackgroundImage");
        in.getStringExtra("CardImageSmall");
        cardColor = in.getStringExtra("colorCard");
        
        couponStore = new VoucherDatabase();

        cardImageLoader = new ImageLoader(context);

        ImageView imgCardSmall = (ImageView) findViewById(R.id.imgCardSmall);
        // Card id "0000" uses a bundled drawable instead of loading BackgroundImage.
        if (cardId.equals("0000")) {
			imgCardSmall.setImageDrawable(this.getResources().getDrawable(R.drawable.bg_card_samsung));
        } else { 
        	cardImageLoader.displayImage(backgroundImage, imgCardSmall);
        	
        }
    	// The layout values below are dp converted to px and multiplied by scale, which is the
    	// screen width in dp over 320. Each value stays unscaled when the width is 320dp or less.
    	// Example: a 411dp screen at density 2.625 gives a scale of about 1.284, so the 7dp
    	// padding becomes 18.375 px, then 23.6, cast to 23.
    	DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels / dm.density;
        float scale = screenWidth / 320;
        
        float right = 7 * dm.density;
        float newRight = right * scale;
        

        float bottom = 7 * dm.density;
        float newBottom = bottom * scale;
        
        if ((newRight < right) || ((dm.widthPixels / dm.density) <= 320)) {
        	newRight = right;
        	newBottom = bottom;
        }

        ((RelativeLayout)this.findViewById(R.id.rlSummary)).setPadding(0, (int)newRight, 0, (int)newBottom);
        
        float cardMargin = 5 * dm.density;
        float newRight00 = cardMargin * scale;
        float newBottom00 = cardMargin * scale;
        
        // The card size starts from 150 by 90 dp and grows with scale in the same way as the
        // margins.
        int cardHeight = (int)(90 * dm.density);
        float cardHeight0 = cardHeight * scale;

        int cardWidth = (int)(150 * dm.density);
        float cardWidth0 = cardWidth * scale;
        

        if ((newRight00 < cardMargin) || ((dm.widthPixels / dm.density) <= 320)) {
        	newRight00 = cardMargin;
        	newBottom00 = cardMargin;
        	cardHeight0 = cardHeight;
        	cardWidth0 = cardWidth;
        }
        
        // CARD STYLE
        LinearLayout.LayoutParams lp0=(LinearLayout.LayoutParams)this.findViewById(R.id.imgCardSmall).getLayoutParams();
        lp0.setMargins(0, (int)newRight00, 0, (int)newBottom00);
        this.findViewById(R.id.imgCardSmall).setPadding((int)newRight00, 0, 0, 0);
        lp0.width = (int)cardWidth0;
        lp0.height = (int)cardHeight0;
        
        float textMargin = 5 * dm.density;
        float newTextMargin = textMargin * scale;

        if ((newTextMargin < textMargin) || ((dm.widthPixels / dm.density) <= 320)) {
        	newTextMargin = textMargin;
        }
        
        // TEXT CONTAINER MARGIN
        RelativeLayout rlTextContainer = (RelativeLayout)this.findViewById(R.id.textContainer);        

        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)rlTextContainer.getLayoutParams();
        textParams.setMargins( 	(int)newTextMargin, 
        					(int)newTextMargin, 
        					(int)newTextMargin, 
        					(int)newTextMargin);
        
        rlTextContainer.setPadding((int)newTextMargin, 0, 0, 0);       
        
        
        float titleMargin = 1 * dm.density;
        float newTitleMargin = titleMargin * scale;
        

        if ((newTitleMargin < titleMargin) || ((dm.widthPixels / dm.density) <= 320)) {
        	newTitleMargin = titleMargin;
        }
        
        RelativeLayout.LayoutParams titleParams=(RelativeLayout.LayoutParams)((CustomTextView)this.findViewById(R.id.txtTitle)).getLayoutParams();
        titleParams.setMargins((int)newTitleMargin, (int)newTitleMargin, (int)newTitleMargin, (int)newTitleMargin);
        
        
        float batas1a = 3 * dm.density;
        float batas1b = 10 * dm.density;
        float newBatas1A = batas1a * scale;
        float newBatas1B = batas1b * scale;

        if ((newBatas1A < batas1a) || ((dm.widthPixels / dm.density) <= 320)) {
        	newBatas1B = batas1b;
        	newBatas1A = batas1a;
        }

        // The voucher label gets a 10dp left and 3dp top margin; the used label gets only the left
        // one.
        RelativeLayout.LayoutParams batas0=(RelativeLayout.LayoutParams)((CustomTextView)this.findViewById(R.id.txtVoucher)).getLayoutParams();
        batas0.setMargins((int)newBatas1B, (int)newBatas1A, 0, 0);

        RelativeLayout.LayoutParams batas01=(RelativeLayout.LayoutParams)((CustomTextView)this.findViewById(R.id.txtUsedVoucher)).getLayoutParams();
        batas01.setMargins((int)newBatas1B, 0, 0, 0);

        float batas2a = 3 * dm.density;
        float batas2b = 5 * dm.density;
        float newbatas2 = batas2a * scale;
        float newbatas2b = batas2b * scale;

        if ((newbatas2 < batas2a) || ((dm.widthPixels / dm.density) <= 320)) {
        	newbatas2 = batas2a;
        	newbatas2b = batas2b;
        }

        RelativeLayout.LayoutParams bates2=(RelativeLayout.LayoutParams)((CustomTextView)this.findViewById(R.id.txtVoucherNumber)).getLayoutParams();
        bates2.setMargins((int)newbatas2b, (int)newbatas2, 0, 0);

        
        float cardSeparator = 5 * dm.density;
        float cardSeparatora = cardSeparator * scale;
        
        if ((cardSeparator < cardSeparatora) || ((dm.widthPixels / dm.density) <= 320)) {
        	cardSeparatora = cardSeparator;
        }
        
        float batas3a = 5 * dm.density;
        float newBatas3A = batas3a * scale;

        if ((newBatas3A < batas3a) || ((dm.widthPixels / dm.density) <= 320)) {
        	newBatas3A = batas3a;
        }
        
        // TEXT

        RelativeLayout.LayoutParams bates3=(RelativeLayout.LayoutParams)((CustomTextView)this.findViewById(R.id.txtUsedVoucherNumber)).getLayoutParams();
        bates3.setMargins((int)newBatas3A, 0, 0, 0);

        float listMargin = 5 * dm.density;
        float newListMargin = listMargin * scale;

        if ((listMargin < newListMargin) || ((dm.widthPixels / dm.density) <= 320)) {
        	newListMargin = listMargin;
        }

        RelativeLayout.LayoutParams bates4=(RelativeLayout.LayoutParams)((RelativeLayout)this.findViewById(R.id.lvVocContainer)).getLayoutParams();
        bates4.setMargins(0, 0, 0, (int)newListMargin);
        
        
        vouchersListView = (ListView)this.findViewById(R.id.vouchersListView);
        
        voucherAdapter = new VoucherListAdapter(this);
        
    	// Created here because sortVouchers clears and fills them, so any load must start after
    	// onCreate.
    	availableVouchers = new ArrayList<Transaction>();
    	usedVouchers = new ArrayList<Transaction>();


        vouchersListView.setAdapter(this.voucherAdapter);
        
        ((RelativeLayout)this.findViewById(R.id.textContainer)).setBackgroundColor(Color.parseColor("#" + cardColor));
        usedCountText = (TextView)this.findViewById(R.id.txtUsedVoucherNumber);
        // The framework empty id; this view carries the please-wait and offline messages.
        emptyText = (TextView)this.findViewById(android.R.id.empty);
        
        // Registered here and removed in onDestroy, so events reach the tab only while it exists.
        EventBus.getInstance().addListener("RedeemVoucherSuccess", voucherListener);
        EventBus.getInstance().addListener("UseMerchantVoucher", voucherListener);
        
        
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog progressDialog;
        // Id 20 is the refreshing-voucher progress dialog. A RelativeSizeSpan over the whole
        // message scales it by the float held in R.dimen.p_dialog.
        if (id == 20) {
	        SpannableString msg = new SpannableString(this.getString(R.string.refreshing_voucher ));
	        TypedValue outValue = new TypedValue();
	        getResources().getValue(R.dimen.p_dialog, outValue, true);
	        float textSize = outValue.getFloat();
	        msg.setSpan(new RelativeSizeSpan(textSize), 0, msg.length(), 0);
	        
        	ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(msg);
            progressDialog = dialog;
        } else {
            progressDialog = super.onCreateDialog(id);
        }

        return progressDialog;
    }
 
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// Removal uses the same listener instance that onCreate registered.
    	EventBus.getInstance().removeListener("RedeemVoucherSuccess", voucherListener);
        EventBus.getInstance().removeListener("UseMerchantVoucher", voucherListener);
		android.support.v4.app.a.a(this.findViewById(R.id.merchant_tab_voucher));

    	System.gc();
	}
	
	
    @Override
    protected void onPause() {

        super.onPause();
        
    }

    
    @Override
    protected void onResume() {

        super.onResume();
        // Card ids starting with "9" are treated as offline: no load runs and the used count shows
        // a dash.
        if (cardId.substring(0,1).equals("9")) {
        	emptyText.setText(R.string.offline_merchant);

        	usedCountText.setText("-");
        } else {
        
	        // After refreshVouchers, the counts are recomputed from stored data, which may predate
	        // the load that was just started.
	        refreshVouchers();
	        voucherAdapter.notifyDataSetChanged();
	        usedCountText.setText(Integer.toString(this.totalVoucherCount - this.countAvailableVouchers()));
	        ((TextView) this.findViewById(R.id.txtVoucherNumber)).setText("" + this.countAvailableVouchers());
        }
    }
    

    
 
}
