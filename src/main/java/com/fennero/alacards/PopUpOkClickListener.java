/*
 * Click handler bound to a PopUpActivity: a click ends the popup and hands its intent field back
 * to whichever activity started it for a result.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;

final class PopUpOkClickListener implements View.OnClickListener {
	
	PopUpOkClickListener(PopUpActivity activity) {
		this.activity = activity;
	}
	
	private PopUpActivity activity;
	
	@Override
	public final void onClick(View v) {
		// Returns RESULT_OK with the activity's intent, then closes.
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();	
	}
}
