/*
 * Cancels the delete confirmation by finishing the activity without setting a result or starting
 * DeleteCardTask.
 */
package com.fennero.alacards;

import android.view.View;

final class DeleteNoClickListener implements View.OnClickListener {
	private DeleteCardConfirmActivity activity;
	DeleteNoClickListener(DeleteCardConfirmActivity activity) {
		super();
		this.activity		= activity;
	}
	public final void onClick(View v) {
		activity.finish();
	}
}
