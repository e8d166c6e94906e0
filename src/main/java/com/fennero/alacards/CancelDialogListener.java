/*
 * Dialog button handler that only cancels its own dialog; the store dialog argument is not stored.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	CancelDialogListener(Store_dialog storeDialog) {
		super();
	}
}
