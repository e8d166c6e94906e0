/*
 * Runs an email and password login on a background thread, using the SignIN screen's fields and
 * device details. An active account has its user id, token and Facebook id saved and push set up.
 * Then SignIN finishes and wardUPMain starts with those values as extras. An inactive account
 * either asks for an app update or shows the invalid username alert. A JSONException from the
 * login call leads to the no-connection popup or the problem message.
 */
package com.fennero.alacards;

import android.content.Intent;

import org.json.JSONException;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.SearchFilter;

final class EmailLoginThread extends Thread {
	SignIN signIn;

    EmailLoginThread(SignIN signIn) {
		this.signIn = signIn;
	}

	@Override
	public final void run() {
		super.run();
		final String userName = signIn.userNameField.getText().toString();
		final String password = signIn.passwordField.getText().toString();
		// The intent is created before the call and kept on signIn, so the success path can fill
		// its extras and start it.
		signIn.intent = new Intent(signIn, wardUPMain.class);
		SearchFilter searchFilter;
		try {			
			searchFilter = CardApi.login(userName, password,
					signIn.deviceId, signIn.brand, signIn.model,
					AppPrefs.getPushRegistrationId(signIn), signIn.versionName,
					signIn.getString(R.string.app_name));
			if (searchFilter.getActive()) {
				signIn.setSigninType("email");
				signIn.userId = searchFilter.getUserId();
				// The token is taken from the reply's region field.
				signIn.token = searchFilter.getRegion();
				signIn.saveToken(signIn.token);
				signIn.saveUserId(signIn.userId);
				signIn.fbId = searchFilter.getFbId();
				signIn.saveFbId(signIn.fbId);
				signIn.initParseWithPush();
				signIn.intent.putExtra("user_id",
						signIn.userId);
				signIn.intent.putExtra("token",
						signIn.token);
				signIn.intent.putExtra("fb_id",
						signIn.fbId);
				signIn.intent.putExtra("signin_type",
						"manual email");
				signIn.intent.putExtra("28", signIn.extra28);
				signIn.intent.putExtra("Received message",
						signIn.receivedMessage);
				try {
					// dismissDialog throws when dialog 2 was never shown, so the failure is only
					// logged and login still proceeds.
					signIn.dismissDialog(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String versionStr = signIn.versionName + "*";
				signIn.saveVersion(signIn.versionName);
				signIn.finish();
				signIn.startActivity(signIn.intent);
			} else {			
				// An inactive reply with limit 1 means the app must be updated; any other limit is
				// treated as a bad username or password.
				if (searchFilter.getLimit() == 1) {
					@SuppressWarnings("unused")
					final String msg = searchFilter.getCategory();
					signIn.updateDialog("Please update your application to continue");
				} else {
					try {
						signIn.dismissDialog(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The alert view is changed through the handler, so InvalidUsernameRunnable
					// runs on the handler's thread rather than on this background thread.
					signIn.handler.post(new InvalidUsernameRunnable(this));
				}
			}
		} catch (JSONException e) {
			// A JSONException shows the no-connection popup when the network is down, and the
			// problem popup otherwise.
			if (!signIn.isNetworkAvailable()) {
				try {
					signIn.dismissDialog(2);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				final Intent errorIntent = new Intent(signIn,
						PopUpActivity.class);
				errorIntent.putExtra("text_display",
						signIn.getString(R.string.not_connect));
				signIn.startActivity(errorIntent);
			} else {
				signIn.showMessage(signIn.getString(R.string.problem));
			}
		}
	}
}
