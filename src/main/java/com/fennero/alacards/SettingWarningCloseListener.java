/*
 * Click handler that dismisses the PopUpSettingWarning popup by finishing it, leaving the result
 * unset and the settings untouched.
 */
package com.fennero.alacards;

import android.view.View;

final class SettingWarningCloseListener implements View.OnClickListener {
		
	SettingWarningCloseListener(PopUpSettingWarning activity) {
		this.activity = activity;
	}
	
	private PopUpSettingWarning activity;
	
	@Override
	public final void onClick(View v) {
		activity.finish();		
	}
}
