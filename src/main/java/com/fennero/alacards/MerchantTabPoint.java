/*
 * Shows a merchant card's point history and current balance, with optional history and share
 * buttons, from values passed in the launching intent. onCreate reads the extras and sizes the
 * views linearly to the screen width. It hides or shows the buttons depending on HistoryBtnUrl,
 * and starts LoadPointsTask unless the merchant is offline. The running task is kept in loadTask
 * so onDestroy can cancel it and helpers can reach it through getLoadTask. onResume rewrites the
 * balance text every time the activity comes back to the front.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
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

import com.elmevel.intouch.alacards.misc.AspectRatioImageView6;
import com.elmevel.intouch.alacards.image.ImageLoader;
import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.LabeledValue;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MerchantTabPoint extends Activity {
	
	private String cardColor;
	private TextView memberCodeView;
	private ImageView cardImageView;
	private Bundle extras;
	private String backgroundImage, memberCode;
	/**
	 * Read with Bundle.getInt, so a missing extra gives 0; onResume shows "N/A" for 0.
	 */
	public int usePoint;
	String token, merchantId, memberId;
	private ListView pointList;
	TextView emptyView;
	PointListAdapter pointAdapter;
	private String historyBtnCaption;
	String historyBtnUrl, historyJson;
	ArrayList<LabeledValue> points = new ArrayList<LabeledValue>();
	ArrayList<LabeledValue> pointItems;
	/**
	 * Groups thousands and shows no fraction digits; for example 12345 formats as "12,345".
	 */
	DecimalFormat pointFormat = new DecimalFormat("#,###");
	Handler handler = new PointHandler(this);

    private LoadPointsTask loadTask;
    
	/**
	 * Returns the most recently started task, or null before the first loadPoints call.
	 */
	final LoadPointsTask getLoadTask() {
		return loadTask;
	}
	
	public final void loadPoints() {
		// Assigning the field before execute lets onDestroy cancel this task. A later call
		// replaces the reference.
		loadTask = new LoadPointsTask(this, (byte) 0);
		loadTask.execute("");
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_tab_point);
		
		extras = getIntent().getExtras();
		token = extras.getString("token");
		backgroundImage = extras.getString("BackgroundImage");
    	merchantId = extras.getString("ID");
    	memberId = extras.getString("MemberID");
	
    	memberCode = extras.getString("MemberCode");
    	cardColor = extras.getString("colorCard");
    	// A missing usePoint extra gives 0.
    	usePoint = extras.getInt("usePoint");
    	historyBtnCaption = extras.getString("HistoryBtnCaption");
    	historyBtnUrl = extras.getString("HistoryBtnUrl");
    	
    	DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();
        
        // IMAGE CARD SMALL
        AspectRatioImageView6 imgCard = (AspectRatioImageView6) findViewById(R.id.imgCardSmall);
        // defMargin is cast to int before scaling, so rounding happens twice. Unlike the messages
        // tab, nothing is clamped, so screens narrower than 320dp shrink these sizes. Example:
        // density 1.5 on a 480px-wide screen is 320dp, scale 1.0, and (int)7.5 gives 7px. At 240dp
        // wide the scale is 0.75, and the margin becomes 5px.
        int defMargin = (int)(5 * displaymetrics.density);
        float scaleDensity = (displaymetrics.widthPixels/displaymetrics.density)/320F;
        float sPxMargin = defMargin * scaleDensity;
        LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) imgCard.getLayoutParams();
        paramsImg.setMargins(0, (int)sPxMargin, 0, (int)sPxMargin);
        imgCard.setPadding((int)sPxMargin, 0, 0, 0);
        
        RelativeLayout container = (RelativeLayout) findViewById(R.id.txtContainer);
        LinearLayout.LayoutParams paramsContainer = (LinearLayout.LayoutParams) container.getLayoutParams();
        paramsContainer.setMargins((int)sPxMargin, (int)sPxMargin, (int)sPxMargin, (int)sPxMargin);
        container.setPadding((int)sPxMargin, 0, 0, 0);
        
        // MEMBER CODE & POINT
        CustomTextView txtMemberCode = (CustomTextView) findViewById(R.id.txtMemberCode);
        RelativeLayout.LayoutParams paramsMemberCode = (RelativeLayout.LayoutParams) txtMemberCode.getLayoutParams();
        int defMarginMemberCode = (int)(8 * displaymetrics.density);
        int finalSPxMarginMemberCode = (int)(defMarginMemberCode*scaleDensity);
        paramsMemberCode.leftMargin = finalSPxMarginMemberCode;
        
        CustomTextView txtCurrentPoint = (CustomTextView) findViewById(R.id.txtCurrentPoint);
        RelativeLayout.LayoutParams paramsCurrentPoint = (RelativeLayout.LayoutParams) txtCurrentPoint.getLayoutParams();
        int defMarginPoint = (int)(10 * displaymetrics.density);
        int finalSPxMarginPoint = (int)(defMarginPoint*scaleDensity);
        paramsCurrentPoint.leftMargin = finalSPxMarginPoint;
        
        // Button add point and share to friends
        int defHeightBtnAdd = (int)(50 * displaymetrics.density);
        // Both action buttons get the same height: 50dp times scale. At density 2 on 360dp this is
        // 100 times 1.125, which is 112px.
        int finalHeightBtnAdd = (int)(defHeightBtnAdd*scaleDensity);
        CustomTextView btnAddPoint = (CustomTextView) findViewById(R.id.btnAddPoint);
        CustomTextView btnShareFriends = (CustomTextView) findViewById(R.id.btnShareFriends);
        
        btnAddPoint.getLayoutParams().height = finalHeightBtnAdd;
        btnShareFriends.getLayoutParams().height = finalHeightBtnAdd;
        
        
        LinearLayout.LayoutParams paramsBtnAddPoint = (LinearLayout.LayoutParams) btnAddPoint.getLayoutParams();
        // The add button gets the point margin on both sides. The share button gets it only on its
        // right.
        paramsBtnAddPoint.setMargins(finalSPxMarginPoint, 0, finalSPxMarginPoint, 0);
        LinearLayout.LayoutParams paramsBtnFriends = (LinearLayout.LayoutParams) btnShareFriends.getLayoutParams();
        paramsBtnFriends.setMargins(0, 0, finalSPxMarginPoint, 0);
        
        // Summary layout
        RelativeLayout layoutSummary = (RelativeLayout) findViewById(R.id.rlSummary);
        int deY = (int)(7 * displaymetrics.density);
    	int sy = (int)(deY * scaleDensity);
    	RelativeLayout.LayoutParams paramsSummary = (RelativeLayout.LayoutParams) layoutSummary.getLayoutParams();
    	paramsSummary.setMargins(0, sy, 0, sy);
        
    	// ListAdapter
    	pointAdapter = new PointListAdapter(this, this);

		
        // TOOLBAR
        LinearLayout toolbarLayout = (LinearLayout) findViewById(R.id.toolbarLayout);
        int defHeightBtn = (int)(77 * displaymetrics.density);
        int finalHeightBtn = (int)(defHeightBtn*scaleDensity);
        // The toolbar height is 77dp scaled. Its vertical padding reuses the scaled point margin
        // from above.
        toolbarLayout.getLayoutParams().height = finalHeightBtn;
        
        toolbarLayout.setPadding(0, (int)finalSPxMarginPoint, 0, (int)finalSPxMarginPoint);
		
        // User Profile Info
		memberCodeView = ((TextView) findViewById(R.id.txtMemberCode));						
		memberCodeView.setText(memberCode);
		
		// Card Image
		cardImageView = (ImageView) findViewById(R.id.imgCardSmall);
		ImageLoader imageLoader = new ImageLoader(this);
	    imageLoader.displayImage(backgroundImage, cardImageView);
		pointList = (ListView) findViewById(R.id.lvPoint);
		pointList.setAdapter(pointAdapter);
		// cardColor must be hex digits without '#'; Color.parseColor throws on anything else.
		findViewById(R.id.txtContainer).setBackgroundColor(Color.parseColor("#" + cardColor));

		((CustomTextView) findViewById(R.id.btnAddPoint)).setRoundCornerBacgroundColor(cardColor);
		((CustomTextView) findViewById(R.id.btnShareFriends)).setRoundCornerBacgroundColor(cardColor);
		
		// Empty on retrieving List
		emptyView = (TextView) findViewById(android.R.id.empty);
		pointList.setEmptyView(emptyView);
		// Merchant IDs starting with 9 are offline merchants
		if (merchantId.substring(0, 1).equals("9")) {
			emptyView.setText(R.string.offline_merchant);
	    } else {
			emptyView.setText(R.string.please_wait);
			loadPoints();
		}
		
		// The history button is shown only for a non-null, non-empty URL, and its caption comes
		// from HistoryBtnCaption.
		if (historyBtnUrl != null && !historyBtnUrl.isEmpty()) {
			findViewById(R.id.btnAddPoint).setVisibility(View.VISIBLE);
			// The share button stays visible only when the merchant ID is exactly "10029". For
			// every other ID it is hidden.
			if (!merchantId.equals("10029"))
				findViewById(R.id.btnShareFriends).setVisibility(View.GONE);
			
			((CustomTextView) findViewById(R.id.btnAddPoint)).setText(historyBtnCaption);
		} else {
			// Without a URL, the toolbar and both buttons are all removed from the layout.
			findViewById(R.id.btnAddPoint).setVisibility(View.GONE);
			findViewById(R.id.toolbarLayout).setVisibility(View.GONE);
			findViewById(R.id.btnShareFriends).setVisibility(View.GONE);
		}

		// Buttons
		findViewById(R.id.btnRefresh).setOnClickListener(new PointTabClickListener(this));
		findViewById(R.id.btnBack).setOnClickListener(new ResultOkCloseListener(this));
		findViewById(R.id.btnAddPoint).setOnClickListener(new OpenPointUrlListener(this, this));
		findViewById(R.id.btnShareFriends).setOnClickListener(new SharePointListener(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		SpannableString msg;
		switch(id) {
		// Only id 10 builds a progress dialog here; other ids go to the superclass.
		case 10:
			msg = new SpannableString(this.getString(R.string.refreshing_point));
			TypedValue outValue = new TypedValue();
		    getResources().getValue(R.dimen.p_dialog, outValue, true);
		    float textSize = outValue.getFloat();
		    msg.setSpan(new RelativeSizeSpan(textSize), 0, msg.length(), 0);
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage(msg);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(RESULT_OK);
		// cancel(true) asks for the running load to be interrupted, so it does not keep working
		// after the activity is gone.
		if((loadTask != null) && (!loadTask.isCancelled()))
			loadTask.cancel(true);
		android.support.v4.app.a.a(findViewById(R.id.merchant_tab_point));
	    System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the balance updates after returning from another screen.
		// Offline merchants always show "-".
		if (merchantId.substring(0, 1).equals("9")) { 
			((TextView) findViewById(R.id.txtCurrentPoint)).setText("-");
	    } else if(usePoint == 0) {
			((TextView) findViewById(R.id.txtCurrentPoint)).setText("N/A");
		} else {
			// Only the part before the first dot is parsed. Example: "12345.67" gives "12345",
			// then 12345.0, shown as "12,345". An empty balance string would make Double.valueOf
			// throw NumberFormatException.
			String currBalance = BalanceState.getInstance().getCurrentBalance().split("\\.")[0];
			((TextView) findViewById(R.id.txtCurrentPoint)).setText(pointFormat.format(Double.valueOf(currBalance)));
		}
	}
}
