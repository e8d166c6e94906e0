/*
 * Listener for the update alert's Later button that takes no action, so pressing it only closes
 * the alert.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class UpdateDialogLaterListener implements DialogInterface.OnClickListener {
    UpdateDialogLaterListener(SignupUpdateDialogRunnable runnable) { }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//Do nothing
	}
}
