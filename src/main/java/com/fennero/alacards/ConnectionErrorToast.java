/*
 * Runnable that shows the connection-error toast on the task's tab; VoucherLoadTask posts it
 * through the tab's handler.
 */
package com.fennero.alacards;

import android.widget.Toast;

final class ConnectionErrorToast implements Runnable {
	
	ConnectionErrorToast(VoucherLoadTask task) {
		this.task = task;
	}

	private VoucherLoadTask task;
	
	public final void run() {
		Toast.makeText(task.tab, R.string.toast_connection_error,
				Toast.LENGTH_SHORT).show();
	}
	
	
}
