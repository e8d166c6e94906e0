/*
 * An event callback that finishes AddCardDialogActivity whenever it fires, ignoring the event
 * parameter.
 */
package com.fennero.alacards;

final class FinishActionListener extends EventCallback {
	private AddCardDialogActivity activity;
	FinishActionListener(AddCardDialogActivity activity) {
		super();
		this.activity	= activity;
	}
	@Override
	public final void onEvent(Object param) {
		activity.finish();
	}
}
