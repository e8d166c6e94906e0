/*
 * Submits the own-card form values held on AddOwnCardDialogActivity in the background, stores the
 * parsed JSON reply back on that activity, and then opens a popup chosen by the reply's code
 * field. onPreExecute shows dialog 1, and each popup branch tries to dismiss it before starting
 * its popup.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;

import org.json.JSONException;
import org.json.JSONObject;

final class AddOwnCardTask extends AsyncTask<Object, Object, Object> {
	private AddOwnCardDialogActivity activity;
	/**
	 * Written on the background thread and read in onPostExecute; it is true only when the server
	 * reply parsed as a JSON object.
	 */
	private boolean succeeded = false;
	
	AddOwnCardTask(AddOwnCardDialogActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The returned empty string is ignored, because the outcome travels through succeeded and
	 * activity.cardJson instead.
	 */
	private String requestAddCard() {
		try {
			activity.cardJson = new JSONObject(CardApi.submitCardDetails(activity.token, activity.cardTitle, activity.memberCode, activity.memberName,activity.expiryDate,activity.startDate));
			succeeded = true;
		}
		catch (JSONException e) {
			succeeded = false;
			e.printStackTrace();
		}
		return "";
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestAddCard();
	}
	@Override
	protected void onPostExecute(Object result) {
		
		// Each code lookup uses getString, so a reply without a code field throws a JSONException
		// that is caught below; in that case no popup opens and dialog 1 is not dismissed.
		if (succeeded) {
			try {
				// Success case
				if (activity.cardJson.getString("code").compareTo("0") == 0) {
					Intent	popup	= new Intent(activity,PopupAddCardSuccessActivity.class);
					popup.putExtra("text_display",activity.getString(R.string.add_card_success));
					popup.putExtra("PostFB", false);
				
					EventBus.getInstance().dispatch("Added card success", "");
					
					// the dialog may already be dismissed
					try {
						activity.dismissDialog(1);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					activity.startActivity(popup);
				}
				// Pending case
				else if(activity.cardJson.getString("code").equals("5")){
					Intent popup = new Intent(activity, PopupAddCardSuccessActivity.class);
					popup.putExtra("text_display",activity.getString(R.string.add_card_hold));
					
					EventBus.getInstance().dispatch("Added card success", "");
					// the dialog may already be dismissed
					try {
						activity.dismissDialog(1);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					activity.startActivity(popup);
					
				} 
				else if(activity.cardJson.getString("code").equals("99")){
					Intent popup = new Intent(activity, PopUpActivity.class);
					popup.putExtra("text_display",activity.getString(R.string.add_card_fail));
					popup.putExtra("image_display", R.drawable.status_ico_wait);
					// the dialog may already be dismissed
					try {
						activity.dismissDialog(1);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					activity.startActivity(popup);
				}
				// Unknown error case
				else {
					Intent popup = new Intent(activity, PopUpActivity.class);
					// Any other code shows the reply's own desc text, so the reply must carry that
					// field.
					popup.putExtra("text_display",activity.cardJson.getString("desc"));
					popup.putExtra("image_display", R.drawable.status_ico_wait);
					// the dialog may already be dismissed
					try {
						activity.dismissDialog(1);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					activity.startActivity(popup);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else {
			Intent popup = new Intent(activity, PopUpActivity.class);
			popup.putExtra("text_display",activity.getString(R.string.add_card_fail));
			popup.putExtra("image_display", R.drawable.status_ico_wait);
			// the dialog may already be dismissed
			try {
				activity.dismissDialog(1);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			activity.startActivity(popup);
		}
	}

	@Override
	protected void onPreExecute() {
		activity.showDialog(1);
	}
}
