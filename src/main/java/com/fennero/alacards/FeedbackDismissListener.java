/*
 * Close button handler for the wish list dialog, which it reaches through the category listener's
 * adapter and activity; the isShowing check skips dismissing a dialog already gone.
 */
package com.fennero.alacards;

import android.view.View;

final class FeedbackDismissListener implements View.OnClickListener {
	private CategoryClickListener listener;

	@Override
	public final void onClick(View v) {
		if (listener.adapter.activity.wishDialog.isShowing()) {
			listener.adapter.activity.wishDialog.dismiss();
		}
	}

	FeedbackDismissListener(CategoryClickListener listener) {
		super();
		this.listener = listener;
	}
}
