/*
 * Done-button handler for the picker fragment that ends the friend picker activity, without
 * reading the fragment's selection here.
 */
package com.fennero.alacards;

import com.facebook.widget.PickerFragment;

final class FriendPickerDoneListener implements PickerFragment.OnDoneButtonClickedListener {

	private FriendPickerActivity activity;

	FriendPickerDoneListener(FriendPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDoneButtonClicked(PickerFragment<?> fragment) {
		activity.finishActivity();
	}
}
