/*
 * Sends the add-card request off the UI thread and routes the server reply back to
 * AddCardDialogActivity. onPreExecute shows dialog 1, doInBackground calls CardApi and parses the
 * reply into the activity's jsonData field, and onPostExecute branches on that object's "code"
 * string. The activity's tokenValue, cardNumber and merchantId must be set before execute. Results
 * pass through activity fields rather than through AsyncTask's return value.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;
import com.parse.PushService;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCardTask extends AsyncTask {
	
	private AddCardTask(AddCardDialogActivity activity) {
		super();
		this.activity = activity;
	}

	AddCardTask(AddCardDialogActivity activity, byte marker) {
		this(activity);
	}

	private AddCardDialogActivity activity;
	
	/**
	 * Stores the parsed reply in activity.jsonData and always returns null. On a JSONException,
	 * jsonData keeps whatever value it held before.
	 */
	private String requestAddCard() {
		try {	      
			  String response;
				response = CardApi.fetchCardMethodWithPin(activity.tokenValue, activity.cardNumber, activity.merchantId, "1",  "");
				activity.jsonData = new JSONObject(response) ;
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestAddCard();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		try {
			// Code "0" goes to onFormOk. compareTo equal to 0 matches the same strings as equals.
			if (activity.jsonData.getString("code").compareTo("0") == 0) {
				activity.onFormOk();
			} else if (activity.jsonData.getString("code").equals("5")) {
				Intent intent = new Intent(activity, PopupAddCardSuccessActivity.class);
				intent.putExtra("text_display", activity.getString(R.string.add_card_hold));
				intent.putExtra("MerchantName", activity.merchantName);
				intent.putExtra("MerchantLogo", activity.merchantLogo);
				intent.putExtra("MerchantCaption", activity.caption);
				intent.putExtra("PostFB", true);
				
				EventBus.getInstance().dispatch("Added card success", "");
				EventBus.getInstance().dispatch("Add more card", "");

				// Sets up Parse before subscribing to the channel "merchant" plus the id, so
				// merchantId "12" gives "merchant12". Failures are swallowed so that the popup
				// still opens.
				try {
					activity.initParse();
					PushService.subscribe(activity.getApplicationContext(), "merchant" + activity.merchantId, SplashLanguage.class);
				} catch (Exception e) {
				}
				try {
					// Closes the progress dialog shown in onPreExecute. An exception here is only
					// printed.
					activity.dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.startActivity(intent);
			} else if (activity.jsonData.getString("code").equals("99")) {
				String text = activity.getString(R.string.add_card_hold);
				activity.onFormHold();
			} else {
				try {
					activity.dismissDialog(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Any other code shows the server's "desc" text. If "desc" is missing, the
				// JSONException branch below runs instead.
				String errorDesc = activity.jsonData.getString("desc");
				activity.showPopUp(errorDesc);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Intent intent = new Intent(activity, PopUpActivity.class);
			intent.putExtra("text_display", activity.getString(R.string.add_card_fail));
			intent.putExtra("image_display", R.drawable.status_ico_wait);
			
			try {
				activity.dismissDialog(1);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent(activity, PopUpActivity.class);
			intent.putExtra("text_display", activity.getString(R.string.add_card_fail));
			intent.putExtra("image_display", R.drawable.status_ico_wait);
			try {
				activity.dismissDialog(1);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			activity.startActivity(intent);
		}
	}
                   
	@Override
	protected final void onPreExecute() {
		// Dialog id 1 must match the dismissDialog(1) calls in onPostExecute.
		activity.showDialog(1);
	}
	
}
