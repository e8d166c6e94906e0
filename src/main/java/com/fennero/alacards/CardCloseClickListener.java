/*
 * Click handler that finishes PopUpBackActivateCard without calling setResult, so the caller
 * receives the cancelled result code.
 */
package com.fennero.alacards;

import android.view.View;

final class CardCloseClickListener implements View.OnClickListener {
		
	CardCloseClickListener(PopUpBackActivateCard activity) {
		this.activity = activity;
	}
	
	private PopUpBackActivateCard activity;
	
	@Override
	public final void onClick(View v) {
		activity.finish();		
	}
}
