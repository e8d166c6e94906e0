/*
 * Click handler that has PopUpSettingWarning open the development settings through its static
 * helper, then finishes the popup.
 */
package com.fennero.alacards;

import android.view.View;

final class SettingWarningOkListener implements View.OnClickListener {
		
	SettingWarningOkListener(PopUpSettingWarning activity) {
		this.activity = activity;
	}
	
	private PopUpSettingWarning activity;
	
	@Override
	public final void onClick(View v) {
		PopUpSettingWarning.openDevelopmentSettings(activity);
		activity.finish();		
	}
}
