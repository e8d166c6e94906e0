/*
 * Ok handler for the expired-voucher alert: it cancels the alert, returns RESULT_OK from the store
 * dialog and finishes it. It then dispatches VoucherExp when the dialog came from "maintab" or
 * MerchantVoucherExp when it came from "merchanttab", ignoring case. Any other origin dispatches
 * nothing.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.DialogInterface;

final class VoucherExpiredOkListener implements DialogInterface.OnClickListener {
	private StoreVoucherClickListener parent;

	VoucherExpiredOkListener(StoreVoucherClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		this.parent.dialog.setResult(Activity.RESULT_OK);
		this.parent.dialog.finish();
		if (this.parent.dialog.from.equalsIgnoreCase("maintab"))
			EventBus.getInstance().dispatch("VoucherExp",
					Integer.valueOf(3));
		else if (this.parent.dialog.from.equalsIgnoreCase("merchanttab"))
			EventBus.getInstance().dispatch("MerchantVoucherExp",
					Integer.valueOf(2));
	}
}
