/*
 * Ok handler that closes the alert, returns RESULT_OK from the store dialog and finishes it, then
 * notifies the originating tab through the event bus.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.DialogInterface;

final class StoreDialogOkListener implements DialogInterface.OnClickListener {
	private Store_dialog dialog;

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		this.dialog.setResult(Activity.RESULT_OK);
		this.dialog.finish();
		// from must not be null. "maintab" sends VoucherExp and "merchanttab" sends
		// MerchantVoucherExp, both compared ignoring case; any other value sends nothing.
		if (this.dialog.from.equalsIgnoreCase("maintab"))
			EventBus.getInstance().dispatch("VoucherExp",
					Integer.valueOf(3));
		else if (this.dialog.from.equalsIgnoreCase("merchanttab"))
			EventBus.getInstance().dispatch("MerchantVoucherExp",
					Integer.valueOf(2));
	}

	StoreDialogOkListener(Store_dialog dialog) {
		super();
		this.dialog = dialog;
	}
}
