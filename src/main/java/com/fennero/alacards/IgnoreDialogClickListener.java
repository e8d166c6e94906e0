/*
 * Dialog click listener that takes no action when its button is pressed.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class IgnoreDialogClickListener implements DialogInterface.OnClickListener {
    IgnoreDialogClickListener(SignIN signIn) { }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//Do nothing
	}
}
