/*
 * Click handler that ends the friend picker through FriendPickerActivity.finishActivity whenever
 * its view is tapped.
 */
package com.fennero.alacards;

import android.view.View;

final class FriendPickerClickListener implements View.OnClickListener {

	private FriendPickerActivity activity;

	FriendPickerClickListener(FriendPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishActivity();
	}
}
