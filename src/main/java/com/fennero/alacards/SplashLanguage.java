/*
 * Startup screen that prepares push, analytics, the local database and the UI language, then hands
 * over to SignIN and finishes. A push launch with "typePush" 0 to 3 fills the shared SearchState
 * first, and launchSignIn reads that category to set the "Received message" extra. Extras from the
 * launch intent, such as the logout flag and the message under key "28", go forward to SignIN. The
 * language branch runs last, and every path ends in launchSignIn.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.elmevel.intouch.alacards.data.SearchState;
import com.elmevel.intouch.alacards.misc.VoucherDatabase;

import java.util.Locale;

public class SplashLanguage extends WardupActivity {

	/**
	 * Static, so it is shared by all instances and is overwritten on each onCreate.
	 */
	private static String pendingMessage = "";
	private com.google.analytics.tracking.android.GoogleAnalytics tracker;
	private Boolean isLogOut = false;
	private  Boolean receivedMessage = false ;
	private VoucherDatabase database = new VoucherDatabase();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		
		// Only category codes "0" to "3" are copied; the subcategory is set equal to the category,
		// and "merchantid" becomes the search query.
		if (getIntent().hasExtra("typePush") && (getIntent().getExtras().getString("typePush").equals("0") || getIntent().getExtras().getString("typePush").equals("1") || getIntent().getExtras().getString("typePush").equals("2") || getIntent().getExtras().getString("typePush").equals("3")) )
		{
			SearchState.getInstance().setCategoryId(getIntent().getExtras().getString("typePush"));
			SearchState.getInstance().setQuery(getIntent().getExtras().getString("merchantid"));
			SearchState.getInstance().setSubcategoryId(SearchState.getInstance().getCategoryId());
		}
		
		/********************************************************************
		 * Push notification registration
		 */
		String deviceModel = android.os.Build.MODEL;
		String deviceBrand =android.os.Build.BRAND;
		String regId = AppPrefs.getPushRegistrationId(this);
		// GCM checks and registration run only when no registration id is stored in AppPrefs.
		if (regId.equals("")) {

	        // Check if GCM is supported
	        int sdkVersion = android.os.Build.VERSION.SDK_INT;
	        if (sdkVersion < android.os.Build.VERSION_CODES.FROYO)
	        	throw new UnsupportedOperationException(
	        			"Device must be at least API Level 8 (instead of " + sdkVersion + ")");
	        PackageManager packageManager = this.getPackageManager();
	        try {
	        	// The platform services package must be installed, or an
	        	// UnsupportedOperationException ends startup.
	        	packageManager.getPackageInfo("com.google.android.gsf", 0);
	        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
	        	throw new UnsupportedOperationException(
	        			"Device does not have package com.google.android.gsf");
	        }

	        GCMRegistrar.checkManifest(this);
	        // Register only if no registration id is stored yet
	        String response = GCMRegistrar.getRegistrationId(this);
	        if (response.equals(""))
	        {
	        	GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
	        }
	        else
	        {
	        	String textMessage = "Already registered with number " + response;
	        }
	        AppPrefs.getPushRegistrationId(this);
		}
        else
        {
        	
        	String tvMesssage = "Registration id already registered " + regId.equals("");
        }

		tracker = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(this);
		tracker.getTracker(getResources().getString(R.string.ga_trackingId));

		// Tables are created on each launch inside an open/close pair, before any screen reads the
		// database.
		database.open();
		database.createTables();
		database.close();
		
		Bundle myBundle = getIntent().getExtras();
		getSharedPreferences("country", MODE_PRIVATE);
		// With no extras the bundle is null, so the exception is caught here and both flags stay
		// false.
		try
		{
			isLogOut = myBundle.getBoolean("is log out");
			receivedMessage = myBundle.getBoolean("Received message");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			pendingMessage = myBundle.getString("28");
			
			String additionalmessage = myBundle.getString("type");
			// A missing "28" extra becomes an empty string, so SignIN never receives a null
			// message.
			if(null == pendingMessage)
			{
				pendingMessage = "";
			}
		}
		catch(Exception e)
		{
			pendingMessage = "";
		}
		
		AppPrefs.saveLanguage(this, "EN");
		
		 // The stored code picks the locale: "TH" gives Thai, "EN" gives English, anything else
		 // goes to setIndonesianLocale; each branch saves the code, updates the resource
		 // configuration, then calls launchSignIn.
		 if ("TH".equals(AppPrefs.getLanguage(this)))
		{
			AppPrefs.saveLanguage(this, "TH");
			// Changing the app's resource configuration makes strings loaded after this point use
			// the chosen locale.
			Configuration conf = new Configuration(getResources().getConfiguration()); //this gives us the previous user config
			conf.locale = new Locale("th", "THAI");
			getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
			launchSignIn();
		}
		else if ("EN".equals(AppPrefs.getLanguage(this)))
		{	
			AppPrefs.saveLanguage(this, "EN");
			Configuration conf = new Configuration(getResources().getConfiguration());
			conf.locale = Locale.ENGLISH;
			getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
			launchSignIn();
		}
		else
		{
			setIndonesianLocale();
		}
	}
	
	/**
	 * Same steps as the other language branches, with the code "ID" and an Indonesian locale.
	 */
	private void setIndonesianLocale()
	{
		AppPrefs.saveLanguage(this, "ID");
		Configuration conf = new Configuration(getResources().getConfiguration());
		conf.locale = new Locale("id", "INDONESIAN");
		getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
		launchSignIn();
	}
	
	private void launchSignIn()
	{		
		// With no push category (none yet is "-1"), the incoming "Received message" flag is
		// forwarded as is. Otherwise it is true only for category "2".
		if(SearchState.getInstance().getCategoryId() == null || SearchState.getInstance().getCategoryId().equals("") || SearchState.getInstance().getCategoryId().equals("-1"))
		{
			Intent recreate = new Intent(this, SignIN.class);
			recreate.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			recreate.putExtra("Received message", receivedMessage);
			recreate.putExtra("is log out", isLogOut);
			recreate.putExtra("28",pendingMessage);
			// Both branches add the same fixed "PUSH MESSAGE" extra and forward the message and
			// logout flag unchanged.
			recreate.putExtra("PUSH MESSAGE", "PUSH MESSAGE");
			startActivity(recreate);
		}
		else
		{
			Intent recreate = new Intent(this, SignIN.class);
			recreate.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// For example, category "2" sends true, and "0", "1" or "3" send false.
			if(SearchState.getInstance().getCategoryId().equals("2"))
			{
				recreate.putExtra("Received message", true);
			}
			else
			{
				recreate.putExtra("Received message", false);
			}
			recreate.putExtra("28",pendingMessage);
			recreate.putExtra("is log out", isLogOut);
			recreate.putExtra("PUSH MESSAGE", "PUSH MESSAGE");
			startActivity(recreate);
		}
		// Finishing removes the splash screen from the back stack, so Back from sign-in does not
		// return here.
		finish();
	}
	
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	      System.gc();
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		// Starts the analytics session for this activity; onStop sends any hits still queued on
		// the device.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).dispatchLocalHits();
	}
	

}
