/*
 * Holds one MerchantTabVoucher and, when run, calls notifyDataSetChanged on its voucherAdapter so
 * the list view rebinds every row.
 */
package com.fennero.alacards;

/**
 * Run on the UI thread after the tab's voucher list was re-ordered: redraws the list.
 */
final class VoucherListUpdater implements Runnable {

	VoucherListUpdater(MerchantTabVoucher tab) {
		this.tab = tab;
	}

	private MerchantTabVoucher tab;

	public final void run() {
		tab.voucherAdapter.notifyDataSetChanged();
	}

}
