/*
 * Cancels the confirm screen: it sets RESULT_CANCELED with the launch intent, logs the user out,
 * then finishes, so the result is in place before finish.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class ConfirmCancelListener implements OnClickListener{

	private UserInfoConfirmActivity activity;
	
	ConfirmCancelListener(UserInfoConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		activity.setResult(Activity.RESULT_CANCELED, activity.launchIntent);
		activity.logout();
		activity.finish();
	}
	
}
