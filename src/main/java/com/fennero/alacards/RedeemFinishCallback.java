/*
 * Closes the redeem tab's activity when the event it is registered for fires.
 */
package com.fennero.alacards;

final class RedeemFinishCallback extends EventCallback {
	
	private MerchantTabRedeem tab;

	RedeemFinishCallback(MerchantTabRedeem tab) {
		this.tab = tab;
	}

	@Override
	public final void onEvent(Object result) {
		tab.finish();
	}
}
