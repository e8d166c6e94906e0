/*
 * Click handler that finishes the signup activity it holds, so a tap on the attached view closes
 * that screen.
 */
package com.fennero.alacards;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private SignupEmailActivity activity;

    CancelClickListener(SignupEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
