/*
 * Click handler that starts DateOfBirthActivity for a result with request code 0, so the signup
 * activity gets the outcome in its activity-result callback.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class DateOfBirthClickListener implements View.OnClickListener {
	private SignupEmailActivity activity;

    DateOfBirthClickListener(SignupEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent calendarIntent = new Intent(activity, DateOfBirthActivity.class); 
		activity.startActivityForResult(calendarIntent, 0);
	}
}
