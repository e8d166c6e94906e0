package com.fennero.alacards;

/**
 * Event callback that finishes the store dialog activity when its event fires; the payload is
 * ignored.
 */
final class StoreDialogFinishCallback extends EventCallback {
	private Store_dialog dialog;

	@Override
	public final void onEvent(Object obj) {
		this.dialog.finish();
	}

	StoreDialogFinishCallback(Store_dialog dialog) {
		super();
		this.dialog = dialog;
	}
}
