/*
 * Shows the short connection-error toast on the voucher task's activity; background work posts it
 * through the activity handler.
 */
package com.fennero.alacards;

import android.widget.Toast;

final class ToastErrorRunnable implements Runnable {
	private VoucherLoadTask2 voucherTask;

	ToastErrorRunnable(VoucherLoadTask2 task) {
        voucherTask = task;
    }

	public final void run() {
		Toast.makeText(voucherTask.activity, R.string.toast_connection_error, Toast.LENGTH_SHORT).show();
	}
}
