/*
 * Click handler that finishes the store dialog activity, unless its backDisabled flag is set; then
 * the click does nothing.
 */
package com.fennero.alacards;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
	private Store_dialog dialog;

	public final void onClick(View view) {
		if (!this.dialog.backDisabled)
			this.dialog.finish();
	}

	DismissOnClickListener(Store_dialog dialog) {
		super();
		this.dialog = dialog;
	}
}
