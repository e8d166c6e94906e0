/*
 * Click handler that starts an UploadCardsTask for the sort screen, passing byte 0 to its
 * constructor and one empty string to execute.
 */
package com.fennero.alacards;

import android.view.View;

final class SortStartClickListener implements View.OnClickListener {
	private SortCardActivity activity;

    SortStartClickListener(SortCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new UploadCardsTask(activity, (byte) 0).execute(new String[]{""});
	}
}
