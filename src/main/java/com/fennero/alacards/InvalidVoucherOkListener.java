/*
 * Ok handler for the used-voucher alert: it finishes the store dialog activity, then cancels the
 * alert. It sets no result code.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class InvalidVoucherOkListener implements DialogInterface.OnClickListener {
	private StoreVoucherClickListener parent;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.parent.dialog.finish();
		dialog.cancel();
	}

	InvalidVoucherOkListener(StoreVoucherClickListener parent) {
		super();
		this.parent = parent;
	}
}
