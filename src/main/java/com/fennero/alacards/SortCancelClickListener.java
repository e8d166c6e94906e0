/*
 * Click handler that finishes the sort activity it holds, closing that screen.
 */
package com.fennero.alacards;

import android.view.View;

final class SortCancelClickListener implements View.OnClickListener {
	private SortCardActivity activity;

    SortCancelClickListener(SortCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
