/*
 * Click handler that finishes the MessageInfo screen it was built with; the clicked view is
 * ignored.
 */
package com.fennero.alacards;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	CloseClickListener(MessageInfo screen) {
		this.screen = screen;
	}
	
	private MessageInfo screen;
	
	@Override
	public final void onClick(View view) {
		screen.finish();
	}
	
}
