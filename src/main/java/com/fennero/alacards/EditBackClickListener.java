/*
 * Leaves the edit screen by finishing EditUserInfoActivity; no input is validated or saved on this
 * path.
 */
package com.fennero.alacards;

import android.view.View;

final class EditBackClickListener implements View.OnClickListener {
	private EditUserInfoActivity activity;
	EditBackClickListener(EditUserInfoActivity activity) {
		super();
		this.activity		= activity;
	}
	public final void onClick(View v) {
		activity.finish();
	}
}
