package com.fennero.alacards;

import android.view.View;

/**
 * Click handler for the blank wallet row that only clears the tapped view's pressed state; the
 * adapter argument is not stored.
 */
final class ResetPressedClickListener implements View.OnClickListener {
	ResetPressedClickListener(SortCardAdapter adapter) {
		super();
	}

	public void onClick(View v) {
		v.setPressed(false);
	}
}
