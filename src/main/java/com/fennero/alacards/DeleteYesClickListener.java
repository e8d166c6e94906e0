/*
 * Confirms the deletion by starting DeleteCardTask; its doInBackground ignores the empty-string
 * argument.
 */
package com.fennero.alacards;

import android.view.View;

final class DeleteYesClickListener implements View.OnClickListener {
	private DeleteCardConfirmActivity activity;
	DeleteYesClickListener(DeleteCardConfirmActivity activity) {
		super();
		this.activity		= activity;
	}
	public final void onClick(View v) {
		new DeleteCardTask(activity).execute("");
	}
}
