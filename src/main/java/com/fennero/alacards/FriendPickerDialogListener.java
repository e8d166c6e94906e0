/*
 * Dialog button handler for the friend picker that ends the picker only when finishAfter was true
 * at construction; otherwise a tap does nothing here.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class FriendPickerDialogListener implements DialogInterface.OnClickListener {

	private FriendPickerActivity activity;

	private final boolean finishAfter;

	FriendPickerDialogListener(FriendPickerActivity activity, boolean finishAfter) {
		this.activity = activity;
		this.finishAfter = finishAfter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (finishAfter)
			activity.finishActivity();
	}
}
