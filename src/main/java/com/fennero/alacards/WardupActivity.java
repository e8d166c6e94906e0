/*
 * Sign-in values go through AppPrefs, though logout also clears the "alacards" preferences file
 * directly. Many methods here are plain aliases that forward to one implementation, so a change
 * belongs in the method they call. The add-card path starts either at handleMerchantInfo, which
 * turns a reply code into a popup, or at openMerchantStep, which starts FormAddNewMember forms
 * under request code 28 and counts them in formRequestCount. openAddCardSuccess is the shared end
 * of that path: it dispatches two EventBus events, subscribes to the merchant's push channel,
 * closes progress dialog 1 and starts the popup, in that order.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.elmevel.intouch.alacards.image.ImageLoader;
import com.parse.Parse;
import com.parse.PushService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's screens. It holds what they share: the UI-thread handler that worker threads
 * post to, one image loader, the stored sign-in values, the network check, the Parse start and the
 * add-card steps that end in the "card added" popup.
 */
public class WardupActivity extends Activity {

	/**
	 * Created with the activity, so it posts to the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Built by a field initializer, so each activity instance gets its own loader, with this
	 * activity as its context, before onCreate runs.
	 */
	ImageLoader imageLoader = new ImageLoader(this);
	/**
	 * Counts the form steps openMerchantStep has opened. A screen compares it with its number of
	 * steps when a form returns, and sets it back to 0 when the flow is cancelled.
	 */
	int formRequestCount;

	/**
	 * True only when an active network is both connected and available.
	 */
	static boolean isNetworkAvailable(Context context) {
		Boolean available = false;
		ConnectivityManager cm =
			(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and that case leaves the
		// result false.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			if (ni.isConnected()) {
				if (ni.isAvailable()) {
					available = true;
				}
			}
		} else {
			available = false;
		}
		return available;
	}

	boolean isNetworkAvailable() {
		return isNetworkAvailable(this);
	}

	/**
	 * The token saved at sign-in, or "" when none is saved.
	 */
	String getToken() {
		return AppPrefs.getToken(this);
	}

	/**
	 * Alias of getToken, so it reads the same stored value.
	 */
	String getSavedToken() {
		return getToken();
	}

	/**
	 * Also an alias of getToken; the saved token, the auth token and the plain token are one
	 * value.
	 */
	String getAuthToken() {
		return getToken();
	}

	String getSigninType() {
		return AppPrefs.getSigninType(this);
	}

	String getSavedUserId() {
		return AppPrefs.getUserId(this);
	}

	String getLanguage() {
		return AppPrefs.getLanguage(this);
	}

	void saveToken(String token) {
		AppPrefs.saveToken(this, token);
	}

	void saveUserId(String userId) {
		AppPrefs.saveUserId(this, userId);
	}

	void saveFbId(String fbId) {
		AppPrefs.saveFbId(this, fbId);
	}

	void setSigninType(String type) {
		AppPrefs.saveSigninType(this, type);
	}

	/**
	 * Writes the same stored value as setSigninType; openAddCardSuccess later compares that value
	 * with "facebook" and "auto facebook".
	 */
	void saveLoginType(String type) {
		setSigninType(type);
	}

	void saveVersion(String version) {
		AppPrefs.saveLastVer(this, version);
	}

	/**
	 * Clears all stored preferences but keeps the selected language.
	 */
	void logout() {
		// The language is read before clear() so the wipe cannot lose it, and is written back
		// through AppPrefs, encrypted as AppPrefs.getLanguage reads it.
		SharedPreferences.Editor editor = getSharedPreferences("alacards", MODE_PRIVATE).edit();
		String language = AppPrefs.getLanguage(this);
		editor.clear();
		// commit writes synchronously, so the wipe is finished before saveLanguage stores the
		// language again.
		editor.commit();
		AppPrefs.saveLanguage(this, language);
	}

	/**
	 * Starts Parse for this app, so pushes on the merchant channels it subscribes to can open it.
	 */
	void initParse() {
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
	}

	/**
	 * Same as initParse; nothing extra is set up for push here.
	 */
	void initParseWithPush() {
		initParse();
	}

	/**
	 * This no-argument overload only starts Parse; the five-argument onCardAdded is the one that
	 * opens the popup.
	 */
	void onCardAdded() {
		initParse();
	}

	/**
	 * Reloads the screen's content. Screens with something to reload override it.
	 */
	void refresh() {
	}

	/**
	 * Some helpers call onPause directly, which only compiles against an override in this package.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The popup receives its text under "text_display" and the wait icon's resource id under
	 * "image_display"; startActivity returns at once and the popup opens above this screen.
	 */
	public void showPopUp(String string){
		Intent intent = new Intent( this, PopUpActivity.class);
		intent.putExtra( "text_display", string);
		intent.putExtra( "image_display", R.drawable.status_ico_wait);
	    startActivity(intent);
	}

	/**
	 * Errors use the same popup, with the same wait icon.
	 */
	public void showErrorMessage(String text) {
		showPopUp(text);
	}

	/**
	 * Dismisses the given progress dialog. dismissDialog throws if that id was never shown, so the
	 * exception is caught and logged instead of crashing.
	 */
	public void dismissProgressDialog(int id){
		try{
			this.dismissDialog(id);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The card is waiting for the merchant: closes dialog 1 and says so.
	 */
	public void onFormHold() {
		dismissProgressDialog(1);
		showPopUp(getString(R.string.add_card_hold));
	}

	public void showConnectionFailed() {
		onFormHold();
	}

	/**
	 * Called when the add-card form is done. Screens that keep the merchant in fields override it.
	 */
	public void onFormOk() {
	}

	/**
	 * Opens the "card added" popup for the merchant and subscribes to its push channel.
	 */
	public void openAddCardSuccess(String merchantName, String merchantLogo, String caption, String merchantId, String merchantFbId){
		// Passes the success text to the six-argument overload, so both overloads run the same
		// steps.
		openAddCardSuccess(merchantName, merchantLogo, caption, merchantId, merchantFbId, getString(R.string.add_card_success));
	}

	/**
	 * The same with the popup's text: the hold text when the card waits for the merchant.
	 */
	public void openAddCardSuccess(String merchantName, String merchantLogo, String caption, String merchantId, String merchantFbId, String text){
		Intent intent = new Intent(this, PopupAddCardSuccessActivity.class);
		
		// "text_display" is the same key that showPopUp uses for its text.
		intent.putExtra( "text_display", text);
		intent.putExtra( "MerchantName", merchantName);
		intent.putExtra( "MerchantLogo", merchantLogo);
		intent.putExtra( "MerchantCaption", caption);
		intent.putExtra( "MerchantFBID", merchantFbId);
		
		// PostFB is true only for the "facebook" and "auto facebook" sign-in types.
		if(AppPrefs.getSigninType(this).equals("facebook") || AppPrefs.getSigninType(this).equals("auto facebook")){
			intent.putExtra("PostFB", true);
		}else{
			intent.putExtra("PostFB", false);
		}
		// Both events go out with empty payloads before the popup starts, and they are sent
		// whether the text is the success text or the hold text.
		EventBus.getInstance().dispatch("Added card success", "");
		EventBus.getInstance().dispatch("Add more card", "");
		
		try {
			// Parse is initialized right before subscribing; any exception from either call is
			// swallowed, so the popup still opens when the subscription fails.
			initParse();
			// The channel name is "merchant" followed by the id, so merchant 1001 gives
			// "merchant1001"; a push on that channel opens SplashLanguage.
			PushService.subscribe(getApplicationContext(), "merchant"+merchantId, SplashLanguage.class);
		} catch (Exception ex) {}
		
		// Closes the spinner just before the popup starts; if dialog 1 is not showing,
		// dismissProgressDialog logs the error and the method goes on.
		dismissProgressDialog(1);
		startActivity(intent);
	}

	public void onCardAdded(String merchantName, String merchantLogo, String caption, String merchantId, String merchantFbId) {
		openAddCardSuccess(merchantName, merchantLogo, caption, merchantId, merchantFbId);
	}

	/**
	 * Opens the existing-member screen. That screen appends ":" to some of these texts, so sending
	 * "" when no register method is known keeps those labels from reading "null:".
	 */
	public void openAddCardMemberedConfirm(String merchantName, String token, String merchantLogo, String caption,
			String merchantId, String merchantFbId, String descriptionExisting, String existingCodeShow,
			String existingPassShow, String registerMethod){
		Intent intent = new Intent(this, AddCardMemberedConfirmDialogActivity.class);
		intent.putExtra("token", token);
		intent.putExtra("merchant_id", merchantId);
		intent.putExtra("merchant_name", merchantName);
		intent.putExtra("merchant_fb_id", merchantFbId);
		intent.putExtra("merchant_logo", merchantLogo);
		
		// Only registerMethod is tested here; when it is set, the four texts are passed on as
		// given, even if some of them are null.
		if(registerMethod != null){
			intent.putExtra("caption", caption);
			intent.putExtra("description_existing", descriptionExisting);
			intent.putExtra("existing_code_show", existingCodeShow);
			intent.putExtra("existing_pass_show", existingPassShow);
		}else{
			intent.putExtra("caption", "");
			intent.putExtra("description_existing", "");
			intent.putExtra("existing_code_show", "");
			intent.putExtra("existing_pass_show", "");
		}
		
		startActivity(intent);
	}

	/**
	 * Alias of openAddCardMemberedConfirm, taking the arguments in the same order.
	 */
	public void openMemberForm(String merchantName, String token, String merchantLogo, String caption,
			String merchantId, String merchantFbId, String descriptionExisting, String existingCodeShow,
			String existingPassShow, String registerMethod) {
		openAddCardMemberedConfirm(merchantName, token, merchantLogo, caption, merchantId, merchantFbId,
				descriptionExisting, existingCodeShow, existingPassShow, registerMethod);
	}

	/**
	 * Opens the form for object[counter]. Each entry needs "form", "step" and "message"; a missing
	 * key is logged, and then no form opens and no step is counted. The form's "message" extra is
	 * the entry's own, whatever message is passed. method is "1" for new members and "0" for
	 * existing ones.
	 */
	public void openMerchantStep(JSONObject[] object, int counter, String token, String merchantId,
			String message, String method){
		
		try {
			JSONArray formjArray = new JSONArray();
			// counter must be a valid index into object; an index out of range throws
			// ArrayIndexOutOfBoundsException, which this catch does not handle.
			formjArray = object[counter].getJSONArray("form");
			String step= object[counter].getString("step");
			String stepMessage= object[counter].getString("message");
			
			Intent intent = new Intent(this,FormAddNewMember.class);
			// The fields travel as JSON text because an Intent extra cannot hold a JSONArray.
			intent.putExtra("jArray", formjArray.toString());
			intent.putExtra("mToken", token);
			// The card id is always empty for form steps opened from here.
			intent.putExtra("newMemberCardId", "");
			intent.putExtra("mStrID",merchantId);
			intent.putExtra("step",step);
			intent.putExtra("message",stepMessage);
			intent.putExtra("method", method);
			
			// Request code 28 is matched in onActivityResult.
			startActivityForResult(intent, 28);
			// Counted only after startActivityForResult has returned, so each opened form adds
			// exactly one; opening the forms for entries 0 and 1 leaves the count at 2.
			formRequestCount++;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Alias of openMerchantStep.
	 */
	public void showStepDialog(JSONObject[] object, int counter, String token, String merchantId,
			String message, String method) {
		openMerchantStep(object, counter, token, merchantId, message, method);
	}

	/**
	 * Routes the reply to an add-card request as AddCardTask does: code "0" opens the "card added"
	 * popup, "5" and "99" the same popup with the hold text, any other code shows the reply's
	 * "desc", and a reply that is missing or has no "desc" the generic failure text.
	 */
	public void handleMerchantInfo(JSONObject response, String merchantName, String merchantLogo, String caption,
			String merchantId, String merchantFbId) {
		// Dismissed first so that no branch leaves the spinner up; openAddCardSuccess dismisses
		// dialog 1 again, which dismissProgressDialog tolerates.
		dismissProgressDialog(1);
		// A null reply becomes "" and ends in the generic failure text; optString returns "" for a
		// missing code, so {"desc":"x"} shows "x" and {"code":"99"} shows the hold popup.
		String code = response == null ? "" : response.optString("code");
		if (code.equals("0")) {
			openAddCardSuccess(merchantName, merchantLogo, caption, merchantId, merchantFbId);
		} else if (code.equals("5") || code.equals("99")) {
			openAddCardSuccess(merchantName, merchantLogo, caption, merchantId, merchantFbId, getString(R.string.add_card_hold));
		} else if (response != null && response.has("desc")) {
			showPopUp(response.optString("desc"));
		} else {
			showPopUp(getString(R.string.add_card_fail));
		}
	}

	/**
	 * Alias of handleMerchantInfo with the same arguments.
	 */
	public void handleActionResponse(JSONObject response, String merchantName, String merchantLogo, String caption,
			String merchantId, String merchantFbId) {
		handleMerchantInfo(response, merchantName, merchantLogo, caption, merchantId, merchantFbId);
	}
}
