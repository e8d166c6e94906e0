/*
 * Click handler that finishes PopUpPushNotificationActivity without setting a result; the clicked
 * view is not used.
 */
package com.fennero.alacards;

import android.view.View;

final class PushPopupCloseListener implements View.OnClickListener {
		
	PushPopupCloseListener(PopUpPushNotificationActivity activity) {
		this.activity = activity;
	}
	
	private PopUpPushNotificationActivity activity;
	
	@Override
	public final void onClick(View v) {
		activity.finish();		
	}
}
