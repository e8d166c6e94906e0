/*
 * Sends the signup form held by SignupEmailActivity to the card server on a background thread and
 * hands the outcome to static handlers on the activity. An active reply with limit 0 is a success.
 * Limit 1 is reported as a failure with the reply's category text. Any other reply is handled as a
 * duplicate email.
 */
package com.fennero.alacards;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.SearchFilter;

final class SignupThread extends Thread {
    private SignupEmailActivity activity;

    SignupThread(SignupEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		try {
			SearchFilter searchFilter;
			// The password goes through android.support.v4.app.a.c before it is sent, while the
			// launch intent below gets activity.password as it is.
			searchFilter = CardApi.signUpMember(activity.email,
					android.support.v4.app.a.c(activity.password),
					activity.firstName, activity.lastName,
					activity.dob, activity.phone, activity.gender,
					activity.deviceId, activity.deviceBrand,
					activity.deviceModel,
					AppPrefs.getPushRegistrationId(activity),
					activity.versionName,
					activity.getString(R.string.app_name),
					activity.city, activity.relationship,
					activity.hasKids, activity.celebrate,
					AppPrefs.getUtmSource(activity));
			// Success needs an active account and limit 0; the login details go into the launching
			// intent before the success screen opens.
			if (searchFilter.getActive() && searchFilter.getLimit() == 0) {
				activity.launchIntent.putExtra("user_name", activity.email);
				activity.launchIntent.putExtra("password", activity.password);
				activity.launchIntent.putExtra("token", searchFilter.getRegion());
				activity.launchIntent.putExtra("user_id", searchFilter.getUserId());
				activity.launchIntent.putExtra("fb_id", searchFilter.getFbId());
				SignupEmailActivity.handleRegisterSuccess(activity);
			} else if (searchFilter.getLimit() == 1) {
				final String message = searchFilter.getCategory();
				SignupEmailActivity.handleRegisterFailure(activity, message);
			} else {
				SignupEmailActivity.handleDuplicateEmail(activity);
			}
		} catch (Exception e) {
			// Any exception, including a null result, ends in the register_error popup.
			SignupEmailActivity.handleRegisterError(activity);
		}
	}
}
