/*
 * Runs the add-card request off the UI thread and sends the user to a result popup. onPreExecute
 * shows dialog 1. doInBackground calls CardApi.fetchCardMethodWithPin with the activity's token,
 * member code, merchant id and pin, and stores the parsed reply in activity.jsonData.
 * onPostExecute then reads that shared field and branches on its "code" value. Codes "0" and "5"
 * both count as an added card and open the success popup with the merchant extras. "99" shows a
 * fixed failure popup, and any other code shows the server's "desc" text.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;
import com.parse.PushService;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCardTask2 extends AsyncTask{

	private AddCardMemberedConfirmDialogActivity activity;
	
	AddCardTask2(AddCardMemberedConfirmDialogActivity activity){
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
	return requestAddCard();
	}

	@Override
	protected final void onPostExecute(Object result) {

		try {
		
		// The code comes from the activity field written in doInBackground, not from the task
		// result, which is always the empty string.
		String responsecode=activity.jsonData.getString("code");
		if (responsecode.compareTo("0")==0) {
			Intent intent;
			intent = new Intent(activity,PopupAddCardSuccessActivity.class);
			intent.putExtra("text_display", activity.getString(R.string.add_card_success));
			intent.putExtra("MerchantName", activity.merchantName);
			intent.putExtra("MerchantLogo", activity.merchantLogo);
			intent.putExtra("MerchantCaption", activity.caption);
			intent.putExtra("MerchantFBID", activity.merchantFbId);
			intent.putExtra("PostFB",true);
			EventBus eb = EventBus.getInstance();
			eb.dispatch("Added card success","");
			// The callback and the push subscription share one try whose failures are swallowed.
			// If onCardAdded throws, the subscription is skipped but the popup still opens.
			try{
				activity.onCardAdded();
				PushService.subscribe(activity.getApplicationContext(), "merchant"+activity.merchantId, SplashLanguage.class);
			}
			catch(Exception f)
			{
				
			}
			try
			{
				// Dialog 1 is the one shown in onPreExecute. The catch keeps a dismiss failure
				// from stopping the popup launch below.
				activity.dismissDialog(1);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			activity.startActivity(intent);
			
		}
		else if  (activity.jsonData.getString("code").equals("5")) {
			Intent intent;
			intent = new Intent(activity,PopupAddCardSuccessActivity.class);
			intent.putExtra("text_display", activity.getString(R.string.add_card_hold));
			intent.putExtra("MerchantName", activity.merchantName);
			intent.putExtra("MerchantLogo", activity.merchantLogo);
			intent.putExtra("MerchantCaption", activity.caption);
			intent.putExtra("MerchantFBID", activity.merchantFbId);
			intent.putExtra("PostFB",true);
			EventBus eb = EventBus.getInstance();
			eb.dispatch("Added card success","");
			try{
				activity.onCardAdded();
				PushService.subscribe(activity.getApplicationContext(), "merchant"+activity.merchantId, SplashLanguage.class);
			}
			catch(Exception f)
			{
				
			}
			try
			{
				activity.dismissDialog(1);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			activity.startActivity(intent);
		}
		else if (activity.jsonData.getString("code").equals("99")) {
			Intent intent = new Intent(activity,PopUpActivity.class);
			intent.putExtra("text_display", activity.getString(R.string.add_card_fail));
			intent.putExtra("image_display", R.drawable.status_ico_wait);
			try
			{
				activity.dismissDialog(1);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			activity.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(activity,PopUpActivity.class);
			// Any other code uses the server's desc text. A missing desc throws JSONException,
			// which skips both the dismiss and the popup.
			String description=activity.jsonData.getString("desc");
			intent.putExtra("text_display", description);
			intent.putExtra("image_display", R.drawable.status_ico_wait);
			try
			{
				activity.dismissDialog(1);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			activity.startActivity(intent);
		}
		
		}
		
		catch (JSONException e) {
			
		e.printStackTrace();
	}

	}

	@Override
	protected final void onPreExecute() {
		activity.showDialog(1);
	}

	private String requestAddCard () {
	try{
		// This is the blocking network call on the background thread. The parsed reply is left on
		// the activity for onPostExecute to read.
		activity.jsonData=new JSONObject(CardApi.fetchCardMethodWithPin(activity.tokenValue,activity.memberCode, activity.merchantId,"0",activity.pinCode));
		 }
	catch (JSONException e) {
		e.printStackTrace();
	System.out.println("Result Object : "+activity.jsonData);
	}
	return "";
}
}
