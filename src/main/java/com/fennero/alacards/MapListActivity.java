/*
 * Shows the stores for one card near the user's location. onCreate reads the card's extras, scales
 * several panels to the screen width against a 320dp design, attaches a MapListAdapter to the
 * list, and starts location updates plus a one-shot LocationTimeoutTask three seconds later.
 * loadStores shows the progress dialog with id 20 and runs a DistanceCalculationTask on the
 * coordinates, keeping it in storeLoadTask so onDestroy can cancel it after removing the location
 * updates. Fields such as token, locationFileUrl, mapPinUrl, storeAdapter, handler and the
 * coordinates are package-visible, and every helper object is constructed with this activity.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.image.ImageLoader;
import com.elmevel.intouch.alacards.misc.AspectRatioImageView6;

import java.util.Timer;

public class MapListActivity extends Activity {

	/**
	 * Assigned in the same statement that schedules it on timer.
	 */
	LocationTimeoutTask refreshTask;
	private LocationListener locationListener;
	private LocationManager locationManager;
	private String locationProvider;

	Context context;
	private ImageLoader imageLoader;

	MapListAdapter storeAdapter;
	private ListView storeList;

	private Bundle extras;
	private String cardName;
	String token, locationFileUrl, mapPinUrl;
	private String backgroundImage;
	ProgressDialog progressDialog;
	private String cardColor;

	private View.OnClickListener backClickListener;
	AsyncTask<String, Void, String> storeLoadTask;
	/**
	 * Both coordinates start at 0.0 until a position is supplied.
	 */
	double latitude = 0.0;
	double longitude = 0.0;

	/**
	 * Null until onCreate; the null check there schedules the timeout at most once per instance.
	 */
	private Timer timer = null;

	/**
	 * Created while the activity is constructed on the main thread, so it posts to the main
	 * looper.
	 */
	Handler handler = new Handler();

	public MapListActivity() {
		// Built in the constructor, before onCreate, and attached to the back button there.
		this.backClickListener = new MapListCloseListener(this);
	}

	// Shows the progress dialog and starts loading the stores for the given position.
	static void loadStores(MapListActivity activity, double latitude, double longitude) {
		try {
			// Id 20 is the refreshing-map progress dialog built by onCreateDialog; a failure to
			// show it is only logged, so loading still starts.
			activity.showDialog(20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Coordinates travel as strings, e.g. 1.5 becomes "1.5"; the returned task is stored so
		// onDestroy can cancel it.
		activity.storeLoadTask = new DistanceCalculationTask(activity).execute(String.valueOf(latitude), String.valueOf(longitude));
	}

	/**
	 * Writes the count as decimal text, e.g. 12 becomes "12"; setStoreNumber below does the same
	 * for a second view.
	 */
	static void setStoreNumberDisplay(MapListActivity activity, int count) {
		((TextView) activity.findViewById(R.id.txtStoreNumberDisplay)).setText(Integer.toString(count));
	}

	static void setStoreNumber(MapListActivity activity, int count) {
		((TextView) activity.findViewById(R.id.txtStoreNumber)).setText(Integer.toString(count));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.map_list);

		context = this;

		extras = getIntent().getExtras();

		// The intent must carry extras; with none, extras is null and these reads throw. Missing
		// keys simply yield null strings.
		token = extras.getString("token");
		cardName = extras.getString("CardName");
		locationFileUrl = extras.getString("LocationFileURL");
		backgroundImage = extras.getString("BackgroundImage");
		mapPinUrl = extras.getString("mapPinURL");
		cardColor = extras.getString("cardColor");
		
		storeList = (ListView) findViewById(R.id.lvStore);
        imageLoader = new ImageLoader(context);
        
        /***** size modification *****/
        showDialog(20);
        int desinedWidth = 320;
        float heightPerWidth, screen2baseRatio;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams param2;
        float tempInt;
        RelativeLayout.LayoutParams param3;

        RelativeLayout rlSummary1 = ((RelativeLayout)findViewById(R.id.rlSummary1));
        // Each size is a dp value turned into pixels, truncated, then scaled by the ratio and
        // truncated again: 7dp at density 2.0 and ratio 1.125 gives 14, then 15.75, so 15px of
        // padding.
        tempInt = 7 * metrics.density;
        tempInt = (int)tempInt;
        // Screen width in dp over the 320dp design width, e.g. 720px at density 2.0 gives 360dp
        // and a ratio of 1.125.
        heightPerWidth = (float)metrics.widthPixels / (float)metrics.density;
        screen2baseRatio = heightPerWidth / (float)desinedWidth;
        tempInt = (float)tempInt * screen2baseRatio;
        rlSummary1.setPadding(0, (int)tempInt, 0, (int)tempInt);

        AspectRatioImageView6 imgCardSmall = ((AspectRatioImageView6)findViewById(R.id.imgCardSmall));
        tempInt = 5 * metrics.density;
        // The cast binds to tempInt before the multiply, giving the same truncate-then-scale order
        // as above.
        tempInt = (int)tempInt * screen2baseRatio;
        // The cast requires imgCardSmall's parent to be a LinearLayout, otherwise a
        // ClassCastException is thrown; MerchantPanelBack below has the same requirement.
        param2 = (LinearLayout.LayoutParams)imgCardSmall.getLayoutParams();
        param2.setMargins( 0 , (int)tempInt, 0, (int)tempInt);
        imgCardSmall.setPadding((int)tempInt, 0, 0, 0);

        RelativeLayout MerchantPanelBack = ((RelativeLayout)findViewById(R.id.MerchantPanelBack));
        tempInt = 5 * metrics.density;
        tempInt = (int)tempInt * screen2baseRatio;
        param2 = (LinearLayout.LayoutParams)MerchantPanelBack.getLayoutParams();
        param2.setMargins( (int)tempInt , (int)tempInt, (int)tempInt, (int)tempInt);
        MerchantPanelBack.setPadding((int)tempInt, (int)tempInt, (int)tempInt, (int)tempInt);

        RelativeLayout rlSummary = ((RelativeLayout)findViewById(R.id.rlSummary));
        // 120dp at density 2.0 and ratio 1.125 gives 240, then a 270px summary height.
        tempInt = 120 * metrics.density;
        tempInt = (int)tempInt;
        tempInt = (float)tempInt * screen2baseRatio;
        ViewGroup.LayoutParams param3_1 = rlSummary.getLayoutParams();
        param3_1.height = (int)tempInt;
        
        CustomTextView viewMapButton = ((CustomTextView) findViewById(R.id.ViewMapButton));
        tempInt = 50 * metrics.density;
        tempInt = (int)tempInt;
        tempInt = (float)tempInt * screen2baseRatio;
        ViewGroup.LayoutParams param3_2 = viewMapButton.getLayoutParams();
        param3_2.height = (int)tempInt;

        tempInt = 77 * metrics.density;
        tempInt = (int)tempInt;
        tempInt = (float)tempInt * screen2baseRatio;
        RelativeLayout rlBottom = ((RelativeLayout)findViewById(R.id.rlBottom));
        
        float dptInt;
        // rlBottom's padding comes from its own 10dp value, while tempInt still holds the 77dp
        // height applied a few lines below.
        dptInt = (int)(10 * metrics.density);
        dptInt = (float)dptInt * screen2baseRatio;
        
        param3 = (RelativeLayout.LayoutParams)rlBottom.getLayoutParams();
        rlBottom.setPadding((int)dptInt, (int)dptInt, (int)dptInt, (int)dptInt);
        param3.height = (int)tempInt;

		/*** Adapt Store list ***/
		storeAdapter = new MapListAdapter(this);
		storeList.setAdapter(storeAdapter);
	
		ImageButton backButton = (ImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(backClickListener);
	
		/* Load the card image */
		imageLoader.displayImage(backgroundImage, (ImageView) findViewById(R.id.imgCardSmall));
	
		((TextView) findViewById(R.id.txtMerchantName)).setText(cardName);

		// showDialog(20) above creates the dialog synchronously and sets progressDialog, so it is
		// dismissed here; an error while dismissing is only logged.
		if (progressDialog != null) {
			try {
				dismissDialog(20);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Get the location manager
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Define the criteria how to select the location provider
		Criteria criteria = new Criteria(); //default Criteria
		// Chooses among enabled providers only, so the result can be null when none is enabled.
		locationProvider = locationManager.getBestProvider(criteria, true);

		locationListener = new MapLocationListener(this);
		try {
			// Requests updates at most every 10 ms and every 10 m; if the chosen provider is
			// rejected, the network provider is tried instead, and a failure there propagates.
			locationManager.requestLocationUpdates(locationProvider, 10, 10, locationListener);
		} catch (Exception e) {
			e.printStackTrace();
			// Fall back to the network provider
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10, 10, locationListener);
		}

		if(timer == null)
		{
			timer = new Timer();
			// Runs once, 3000 ms later, on the Timer's own background thread rather than the main
			// thread.
			timer.schedule(refreshTask = new LocationTimeoutTask(this), 3000);
		}

		RelativeLayout merchantPanelBack = (RelativeLayout) findViewById(R.id.MerchantPanelBack);
		// cardColor must be hex digits without the '#', e.g. "3366CC"; any value parseColor
		// rejects throws here.
		merchantPanelBack.setBackgroundColor(Color.parseColor("#"+cardColor));

		CustomTextView viewMapButton22 = (CustomTextView) findViewById(R.id.ViewMapButton);
		viewMapButton22.setBackgroundColor(Color.parseColor("#"+cardColor));
		viewMapButton22.setRoundCornerBacgroundColor(cardColor);
		viewMapButton22.setOnClickListener(new MapViewClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		
		switch (id) {
		
		
		// Both cases build a ProgressDialog whose message is scaled by the float read from
		// R.dimen.p_dialog, e.g. 1.2 makes the text 20% larger, and keep it in progressDialog.
		case 20:
			SpannableString spanRefreshMap = new SpannableString(getString(R.string.refreshing_map));	
			TypedValue outValue = new TypedValue();
			getResources().getValue(R.dimen.p_dialog, outValue, true);
			
			float fontSize = outValue.getFloat();
			spanRefreshMap.setSpan(new RelativeSizeSpan(fontSize), 0, spanRefreshMap.length(), 0);
			
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(spanRefreshMap);
			dialog = progressDialog;
			break;
		
		case 0:
			SpannableString spanPleaseWait = new SpannableString(getString(R.string.please_wait));	
			
			outValue = new TypedValue();
			getResources().getValue(R.dimen.p_dialog, outValue, true);
			
			fontSize = outValue.getFloat();
			
			spanPleaseWait.setSpan(new RelativeSizeSpan(fontSize), 0, spanPleaseWait.length(), 0);
			
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(spanPleaseWait);
			dialog = progressDialog;
			break;
		
		// Any other id falls back to the Activity default.
		default:
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Location callbacks are stopped first; an error is only logged, so the task
			// cancellation below still runs.
			locationManager.removeUpdates(locationListener);
			locationManager = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (storeLoadTask != null) {
			// Passing true lets the running task's thread be interrupted.
			storeLoadTask.cancel(true);
			
			android.support.v4.app.a.a(findViewById(R.id.merchant_store_list));
			
			// Reached only when a store load was started; the collection request is just a hint to
			// the runtime.
			System.gc();
		}
	}
}
