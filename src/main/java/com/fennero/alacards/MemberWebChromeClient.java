/*
 * Turns JavaScript alerts from the new-member web form into app actions. Alert text that parses as
 * JSON with status "0" opens PopUpBackActivateCard to confirm leaving, using request code 100.
 * Status "1" stores activate flag 1010, returns RESULT_OK with message ActivateAllianz and
 * finishes the form. Any other text or status is shown in PopUpActivity.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class MemberWebChromeClient extends WebChromeClient {

	private FormAddNewMember member;

	MemberWebChromeClient(FormAddNewMember formaddnewmember) {
		super();
		member = formaddnewmember;
	}

	// Alerts carrying a JSON status are commands from the page; others are shown as messages
	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		boolean flag = false;
		try {
			// Plain text throws JSONException, and so does JSON without a status; both cases fall
			// through to the popup below.
			JSONObject jsonobject = new JSONObject(message);
			if (jsonobject.getString("status").equals("0")) {
				flag = true;
				Intent intent = new Intent(member, PopUpBackActivateCard.class);
				intent.putExtra("text_display", "Are you sure you want to exit?");
				member.startActivityForResult(intent, 100);
			} else if (jsonobject.getString("status").equals("1")) {
				flag = true;
				AppPrefs.setActivateFlag(member, 1010);
				Intent intent1 = new Intent();
				intent1.putExtra("message", "ActivateAllianz");
				member.setResult(Activity.RESULT_OK, intent1);
				member.finish();
			}
		} catch (JSONException jsonexception) {
		}
		if (!flag) {
			Intent intent2 = new Intent(member, PopUpActivity.class);
			intent2.putExtra("text_display", message);
			member.startActivity(intent2);
		}
		// Confirming and then returning true stops WebView from showing its own alert dialog and
		// lets the page script continue.
		result.confirm();
		return true;
	}
}
