/*
 * Ok handler for the empty store id alert; it only cancels that alert and leaves the store dialog
 * open for input.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class EmptyStoreIdOkListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	EmptyStoreIdOkListener(StoreVoucherClickListener parent) {
		super();
	}
}
