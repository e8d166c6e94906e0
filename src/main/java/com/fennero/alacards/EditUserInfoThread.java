/*
 * Background thread that sends the edited profile to the card API and reports the outcome to the
 * edit activity through its static callbacks. The old and new passwords pass through
 * android.support.v4.app.a.c before sending, and the other fields are sent as they are. Start it
 * only after the activity's fields are filled, because run reads them.
 */
package com.fennero.alacards;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.SearchFilter;

final class EditUserInfoThread extends Thread {
	private EditUserInfoActivity activity;

	EditUserInfoThread(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		try {
			SearchFilter searchfilter = CardApi.updateMemberProfile(activity.getToken(),
					android.support.v4.app.a.c(activity.oldPassword), android.support.v4.app.a.c(activity.password),
					activity.firstName, activity.lastName, activity.dob, activity.phone,
					activity.gender, activity.cityInput, activity.relationship, activity.hasKids, activity.celebrating);
			// An inactive reply counts as a token error only for this exact category text; any
			// other category is treated as a password mismatch.
			if(searchfilter.getActive())
				EditUserInfoActivity.onSaveSuccess(activity);
			else if("missing token please login again".equals(searchfilter.getCategory()))
				EditUserInfoActivity.onSaveError(activity);
			else
				EditUserInfoActivity.onPasswordMismatch(activity);
		} catch (Exception exception) {
			// Network and parse failures go through onSaveError, the same as the missing-token
			// reply.
			EditUserInfoActivity.onSaveError(activity);
		}
	}
}
