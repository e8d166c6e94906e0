/*
 * Shows the user's cards in a list and opens the merchant screen for a chosen card. onCreate binds
 * the list to CardListAdapter2, registers tokenListener for "Got token", starts ClaimService with
 * the stored token and may insert a checkProfile row into VoucherDatabase, then calls
 * refreshPoints unless BalanceState is locked. refreshPoints shows the updating dialog and starts
 * WalletLoadTask, while loadCards rebuilds the list from the card list cached in AppPrefs.
 * openSelectedCard copies the card at selectedIndex into an Intent for MerchantMain and into the
 * BalanceState singleton. onResume acts on the BalanceState flags, and onDestroy removes the
 * listener added in onCreate.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.CardDetails;
import com.elmevel.intouch.alacards.data.SearchState;
import com.elmevel.intouch.alacards.misc.VoucherDatabase;

public class TabWalletActivity extends TabActivity 
{
	/**
	 * Set to this in onCreate; openSelectedCard and onBackPressed build their intents from it.
	 */
	Context context;
	String userId, fbId;
	
	private Bundle extras;
	ListView cardListView;
	CardListAdapter2 cardAdapter;
	
	ArrayList<CardDetails> cards;
	String signinType = "";
	/**
	 * Shared id for showDialog, dismissDialog and onCreateDialog, which builds the progress dialog
	 * only for this value.
	 */
	int updatingDialogId = 3;
	boolean isLoading = false, canRefresh = true;
	boolean showProfileDialog, skipProfileCheck;

	/**
	 * Index that openSelectedCard reads from cards; the starting -5 is not a valid index, so it
	 * must be set before that call.
	 */
	int selectedIndex = -5;
	private VoucherDatabase database = new VoucherDatabase();
	String sourceTab = "";
	DecimalFormat pointFormat = new DecimalFormat("#,###");
	
	int clickCount = 0;
	
	private EventCallback tokenListener;
	
	/**
	 * tokenListener is built once here so that onCreate and onDestroy add and remove the same
	 * object on the EventBus.
	 */
	public TabWalletActivity()
	{
		new WalletRefreshCallback(this);
		tokenListener = new WalletReloadCallback(this);
	}
	
	/**
	 * Parses data as one JSON object and returns the string under arg; any exception, such as
	 * malformed JSON or a missing key, yields "none". Example: {"id":"7"} with arg "id" gives "7",
	 * and with arg "name" gives "none".
	 */
	public static String getJsonValue(String data, String arg){
		String result = "none";
		try{
			JSONObject jobj = new JSONObject(data);
			result = jobj.getString(arg);
		}
		catch(Exception e)
		{
		}
		return result;
	}
	
	// Called from the listener classes; the flag argument is not used.
	static void enableRefresh(TabWalletActivity activity, boolean flag)
	{
		activity.canRefresh = true;
	}
	
	private void loadCards()
	{
		// The dialog is not dismissed here; onResume's pending branch dismisses it right after
		// calling this.
		showDialog(updatingDialogId);
		
		String cardList = AppPrefs.getCardList(this);
		
		
		// An empty cached list leaves cards, the adapter and the caution view as they were.
		if(cardList.length() > 0)
		{
			try {
				cards = CardApi.parseCardList(cardList);
				
				// Pad short lists with placeholder entries up to four items
				if(cards.size()>=0 && cards.size()<=3)
				{
					AppPrefs.saveCardList(this, cardList);
					CardDetails c = new CardDetails();
					int cardCount = cards.size();
					// Example: with 1 parsed card the loop runs 3 times and the list ends at 4
					// entries. Every padding slot holds the same CardDetails object, marked by
					// logoImageSmall "-100".
					for(int i=1; i<=(4-cardCount); i++)
					{
						c.setLogoImageSmall("-100");
						cards.add(c);
					}
				}
				
				cardAdapter.setCards(cards);
				if(cards.size()>0)
				{
					RelativeLayout loginCaution = (RelativeLayout) findViewById(R.id.cautionDialog);
					loginCaution.setVisibility(View.INVISIBLE);
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				Toast.makeText(TabWalletActivity.this, "Some data in memory is wrong. Please connect to Internet to correct data.", Toast.LENGTH_SHORT).show();
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			cardAdapter.notifyDataSetChanged();
			try
			{
				// After a successful parse the padding leaves at least four entries, so the
				// caution view is hidden; after a failed parse the earlier cards value decides,
				// and a cards never set ends in the outer catch.
				if(cards.size()>0)
				{
					try
					{
						RelativeLayout loginCaution = (RelativeLayout) findViewById(R.id.cautionDialog);
						loginCaution.setVisibility(View.INVISIBLE);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				else
				{
					RelativeLayout loginCaution = (RelativeLayout) findViewById(R.id.cautionDialog);
					loginCaution.setVisibility(View.VISIBLE);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	// Called from the listener classes; the flag argument is not used.
	static void clearSkipProfileCheck(TabWalletActivity activity, boolean flag)
	{
		activity.skipProfileCheck = false;
	}
	
	static void openSelectedCard(TabWalletActivity activity)
	{
		activity.cards.size();
		activity.clickCount++;
		CardDetails card = activity.cards.get(activity.selectedIndex);
		
		Intent intent = new Intent(activity.context, MerchantMain.class);
		intent.putExtra("token", AppPrefs.getToken(activity));
		intent.putExtra("user_id", activity.userId);
		intent.putExtra("fb_id", activity.fbId);
		// Keys and getters are paired by position, not by name, e.g. MemberID carries getFax and
		// MemberCode carries getMobile; change a pair only together with the code that reads that
		// key.
		intent.putExtra("MemberID", card.getFax());
		intent.putExtra("MemberCode", card.getMobile());
		intent.putExtra("MemberName", card.getMemberFullName());
		intent.putExtra("ShowDialog", activity.showProfileDialog);
		intent.putExtra("28", activity.sourceTab);
		// Brings an existing MerchantMain instance to the front of the task instead of creating
		// another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		
		// Cards whose id starts with "9" carry no points
		try
		{
			// A null or empty note makes substring throw; the empty catch then leaves Point and
			// LastUpdate unset, while the extras after it are still added.
			if(card.getNote().substring(0, 1).equals("9"))
			{
				intent.putExtra("Point", "-");
				intent.putExtra("LastUpdate", "-");
			}
			else
			{
				intent.putExtra("Point", card.getAccount());
				intent.putExtra("LastUpdate", card.getLastUpdate());
			}
		}
		catch(Exception e)
		{
		}
		
		intent.putExtra("ID", card.getNote());
		intent.putExtra("CardName", card.getPhone());
		intent.putExtra("merchantFbID", card.getEmail());
		intent.putExtra("merchantFbUrl", card.getAddress());
		intent.putExtra("CardImageSmall", card.getRegion());
		intent.putExtra("BackgroundImage", card.getBackgroundImage());
		intent.putExtra("LogoImage", card.getCountry());
		intent.putExtra("LocationFileURL", card.getLocationFileUrl());
		intent.putExtra("mapPinURL", card.getMapPinUrl());
		intent.putExtra("pointDescription", card.getPointDescription());
		intent.putExtra("merchantWebURL", card.getMerchantWebUrl());
		intent.putExtra("merchantPhoneNo", card.getLimit());
		intent.putExtra("merchantTwitterURL", card.getCategory());
		intent.putExtra("cardExpire", card.getBalance());
		intent.putExtra("cardSince", card.getReference());
		intent.putExtra("cardTextColor", card.getCardTextColor());
		intent.putExtra("merchantType", card.getMerchantType());
		intent.putExtra("merchantEmail", card.getMerchantEmail());
		intent.putExtra("new_action", card.getTitle());
		intent.putExtra("exist_action", card.getCode());
		intent.putExtra("step", (String) null);
		intent.putExtra("colorCard", card.getType());
		intent.putExtra("usePoint", card.getStatus());
		intent.putExtra("imgAdsUrl", card.getLabel());
		intent.putExtra("logoSmall", card.getLogoImageSmall());
		intent.putExtra("description", card.getAdsDescription());
		intent.putExtra("descShort", card.getAmount());
		
		// setChanged(false) runs last, so onResume does not refresh points on return unless the
		// flag is set again meanwhile.
		BalanceState.getInstance().setCurrentBalance(card.getAccount());
		BalanceState.getInstance().onWarningMessage(card.getRegion());
		BalanceState.getInstance().onAlertMessage(card.getMobile());
		BalanceState.getInstance().onBalanceMessage(card.getFax());
		BalanceState.getInstance().onNoticeMessage(card.getNote());
		BalanceState.getInstance().setLastUpdate(card.getLastUpdate());
		BalanceState.getInstance().setChanged(false);
		
		activity.startActivity(intent);
	}
	
	public final void refreshPoints()
	{
		showDialog(updatingDialogId);
		EventBus.getInstance().dispatch("Loading", 0);
		new WalletLoadTask(this, (byte) 0).execute("");
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back never closes this screen; it opens LeaveConfirmActivity instead.
		Intent i = new Intent(context, LeaveConfirmActivity.class);
		startActivity(i);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_wallet);
		
		EventBus.getInstance().addListener("Got token", tokenListener);
		String model = Build.BRAND;
		// Samsung devices always skip the profile check; on others it is skipped only when the
		// category is "0", "1" or "3" and equals the subcategory. Example: category "1" with
		// subcategory "1" gives true, "1" with "2" gives false.
		if(!model.trim().equalsIgnoreCase("samsung")){
			if(SearchState.getInstance().getCategoryId().equals("0") || SearchState.getInstance().getCategoryId().equals("1") || SearchState.getInstance().getCategoryId().equals("3")){
				if(SearchState.getInstance().getCategoryId().equals(SearchState.getInstance().getSubcategoryId())){
					skipProfileCheck = true;
				}else{
					skipProfileCheck = false;
				}
			}else{
				skipProfileCheck = false;
			}
		}else{
			skipProfileCheck = true;
		}
		
		context = this;
		
		extras = getIntent().getExtras();
		//Getting value from intent
		userId = extras.getString("user_id"); 
		fbId = AppPrefs.getFbId(this);
		
		signinType = extras.getString("signin_type");
		// A push that started the app opens the messages once the cards are shown, as a category
		// "2" push does.
		if (extras.getBoolean("IsPush"))
			SearchState.getInstance().setCategoryId("2");
		
		cardListView = (ListView) findViewById(R.id.cardView);
		
		cardAdapter = new CardListAdapter2(this, context);
		cardListView.setAdapter(cardAdapter);
			
		Intent serviceIntent = new Intent(this, ClaimService.class);
		serviceIntent.putExtra("warduptoken", AppPrefs.getToken(this));
		startService(serviceIntent);
		
		// When the sign-in type differs from the stored one, a skipped check sets
		// showProfileDialog, later sent as "ShowDialog"; otherwise a checkProfile row is inserted
		// and the alert shown only if countProfiles returns 0. Each open/close pair wraps one
		// database call.
		if(!signinType.equals(AppPrefs.getSigninType(this))){
			if(skipProfileCheck){
				showProfileDialog = true;
			}else{
				showProfileDialog = false;
				database.open();
					int profileCount = database.countProfiles();
				database.close();
				if(profileCount==0){
					database.open();
						ContentValues checkProfile = new ContentValues();
						checkProfile.put("statusProfile", 1);
						database.insert("checkProfile", checkProfile);
					database.close();
				
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Please make sure to complete your profile data to receive additional FREE gifts").setPositiveButton("OK", new WalletDismissListener(this));
					builder.show();
				}
			}
		}else{
			// With the same sign-in type a checkProfile row is inserted and no dialog is shown.
			database.open();
				ContentValues checkProfile = new ContentValues();
				checkProfile.put("statusProfile", 1);
				database.insert("checkProfile", checkProfile);
			database.close();
		}
		
		// Bundle.getString returns null for a missing key, so sourceTab can be null after this.
		try{
			sourceTab = extras.getString("28");
		}catch(Exception e){
			sourceTab = "";
		}
		
        // Hidden at start; loadCards sets its visibility once cards are parsed.
        RelativeLayout loginCaution = (RelativeLayout) findViewById(R.id.cautionDialog);
		loginCaution.setVisibility(View.INVISIBLE);
		
		if(!BalanceState.getInstance().isLocked())
			refreshPoints();
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
		
        ProgressDialog dialog = new ProgressDialog(this);
        Dialog result = dialog;
       
        // Only updatingDialogId gets the styled progress dialog; its text is scaled by the float
        // in R.dimen.p_dialog, and it cannot be cancelled by back or an outside touch.
        if(id == updatingDialogId) {
        	SpannableString message = new SpannableString(getString(R.string.updating_point));
        	TypedValue outValue = new TypedValue();
        	this.getResources().getValue(R.dimen.p_dialog, outValue, true);
        	float value = outValue.getFloat();
        	message.setSpan(new RelativeSizeSpan(value), 0, message.length(), 0);
        	dialog.setMessage(message);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        else
        {
        	result = super.onCreateDialog(id);
        }
       
        return result;
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		FacebookSessionManager.getInstance().clearSession();
		
		// Removes the listener added in onCreate so the bus stops calling into this finished
		// activity.
		EventBus.getInstance().removeListener("Got token", tokenListener);
		
		View mainView = findViewById(R.id.walletLayout);
		android.support.v4.app.a.a(mainView);
		
		System.gc();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The flags are checked in order: changed or active trigger a refresh, pending reloads the
		// cached cards and closes the dialog, and locked clears itself, sets visible and finishes
		// the activity.
		if(BalanceState.getInstance().isChanged())
			refreshPoints();

		if(BalanceState.getInstance().isActive()){
			refreshPoints();
			BalanceState.getInstance().setActive(false);
		}
		
		// loadCards always shows the dialog, so dismissing it here closes the one it opened.
		if(BalanceState.getInstance().isPending()){
			loadCards();
			try{
				dismissDialog(updatingDialogId);
			}catch(Exception e){
				e.printStackTrace();
			}
			BalanceState.getInstance().setPending(false);
		}

		EventBus.getInstance().dispatch("TabChange", 0);

		if(!BalanceState.getInstance().isVisible())
			EventBus.getInstance().dispatch("blank gone", "");
		if(BalanceState.getInstance().isLocked()){
			BalanceState.getInstance().setLocked(false);
			BalanceState.getInstance().setVisible(true);
			EventBus.getInstance().dispatch("Exit wardup", "");
			finish();
		}
	}
}
