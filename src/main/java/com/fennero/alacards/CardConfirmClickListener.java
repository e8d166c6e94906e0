package com.fennero.alacards;

import android.app.Activity;
import android.view.View;

final class CardConfirmClickListener implements View.OnClickListener {
	
	CardConfirmClickListener(PopUpBackActivateCard activity) {
		this.activity = activity;
	}
	
	private PopUpBackActivateCard activity;
	
	@Override
	public final void onClick(View v) {
		// Confirms by returning RESULT_OK with the launching intent; the close listener returns none.
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();			
	}
}
