/*
 * Tells the redeem list to redraw from its adapter's current arrays when the event fires.
 */
package com.fennero.alacards;

final class RedeemRefreshCallback extends EventCallback {
	
	private MerchantTabRedeem tab;

	RedeemRefreshCallback(MerchantTabRedeem tab) {
		this.tab = tab;
	}

	@Override
	public final void onEvent(Object result) {
		tab.redeemAdapter.notifyDataSetChanged();
	}
}
