/*
 * Error handler for the picker fragment that passes the Facebook error to
 * FriendPickerActivity.showError; the fragment argument is not used.
 */
package com.fennero.alacards;

import com.facebook.FacebookException;
import com.facebook.widget.PickerFragment;

final class FriendPickerErrorListener implements PickerFragment.OnErrorListener {

	private FriendPickerActivity activity;

	FriendPickerErrorListener(FriendPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(PickerFragment<?> fragment, FacebookException error) {
		activity.showError(error);
	}
}
