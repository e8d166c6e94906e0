package com.fennero.alacards;

import android.view.View;

/**
 * A plain view click that completes the picker like Done.
 */
final class FriendPickerClickListener implements View.OnClickListener {

	private FriendPickerActivity activity;

	FriendPickerClickListener(FriendPickerActivity friendpickeractivity) {
		activity = friendpickeractivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finishActivity();
	}
}
