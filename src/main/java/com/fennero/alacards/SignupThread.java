package com.fennero.alacards;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.SearchFilter;

/**
 * Submits the signup form off the UI thread.
 */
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
			// Success needs an active account and limit 0; the login details go into sourceIntent
			// before onSignupSuccess runs.
			if (searchFilter.getActive() && searchFilter.getLimit() == 0) {
				activity.sourceIntent.putExtra("user_name", activity.email);
				activity.sourceIntent.putExtra("password", activity.password);
				activity.sourceIntent.putExtra("token", searchFilter.getRegion());
				activity.sourceIntent.putExtra("user_id", searchFilter.getSortBy());
				activity.sourceIntent.putExtra("fb_id", searchFilter.getKeyword());
				activity.onSignupSuccess();
			} else if (searchFilter.getLimit() == 1) {
				final String message = searchFilter.getCategory();
				activity.showUpdateDialog(message);
			} else {
				activity.onSignupFailed();
			}
		} catch (Exception e) {
			// Any exception, including a null result, ends in onSignupError.
			activity.onSignupError();
		}
	}
}
