/*
 * Event callback that ignores the event data and only sets the tab's needsRefresh flag to true.
 */
package com.fennero.alacards;

final class VoucherResultCallback extends EventCallback {

	private MerchantTabVoucher tab;

	VoucherResultCallback(MerchantTabVoucher tab) {
		this.tab = tab;
	}

	@Override
	public final void onEvent(Object eventData) {
		tab.needsRefresh = true;
	}

}
