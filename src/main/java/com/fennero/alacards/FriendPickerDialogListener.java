package com.fennero.alacards;

import android.content.DialogInterface;

final class FriendPickerDialogListener implements DialogInterface.OnClickListener {

	private FriendPickerActivity activity;

	/**
	 * When false, the dialog button just closes the dialog without completing the picker.
	 */
	private final boolean finishAfter;

	FriendPickerDialogListener(FriendPickerActivity friendpickeractivity, boolean flag) {
		activity = friendpickeractivity;
		finishAfter = flag;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (finishAfter)
			activity.finishActivity();
	}
}
