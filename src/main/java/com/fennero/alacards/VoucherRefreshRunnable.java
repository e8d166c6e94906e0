/*
 * Runnable that pushes the tab's current totalVoucherCount into MerchantTabVoucher.setVoucherCount
 * when run.
 */
package com.fennero.alacards;

final class VoucherRefreshRunnable implements Runnable {

	VoucherRefreshRunnable(MerchantTabVoucher tab) {
		this.tab = tab;
	}

	private MerchantTabVoucher tab;

	public final void run() {
		MerchantTabVoucher.setVoucherCount(tab, tab.totalVoucherCount);
	}

}
