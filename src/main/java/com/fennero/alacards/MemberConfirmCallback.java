package com.fennero.alacards;

/**
 * Event callback that only sets the confirm dialog activity's finishRequested flag; the event
 * payload is ignored.
 */
final class MemberConfirmCallback extends EventCallback {
	private AddCardMemberedConfirmDialogActivity activity;

	@Override
	public final void onEvent(Object obj) {
		this.activity.finishRequested = true;
	}

	MemberConfirmCallback(AddCardMemberedConfirmDialogActivity dialog) {
		super();
		this.activity = dialog;
	}
}
