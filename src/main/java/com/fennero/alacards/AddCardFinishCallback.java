/*
 * Event bus callback that closes the add-card dialog activity whenever it fires, ignoring the
 * payload.
 */
package com.fennero.alacards;

final class AddCardFinishCallback extends EventCallback {
	private AddCardDialogActivity activity;

	AddCardFinishCallback(AddCardDialogActivity dialogactivity) {
		activity = dialogactivity;
	}

	@Override
	public final void onEvent(Object obj) {
		activity.finish();
	}
}
