/*
 * Shows a short connection-error toast with the point tab as context; LoadPointsTask posts it to
 * the tab's handler when loading fails.
 */
package com.fennero.alacards;

import android.widget.Toast;

final class LoadPointsErrorToast implements Runnable {
	
	private LoadPointsTask task;

	LoadPointsErrorToast(LoadPointsTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.tabPoint, R.string.toast_connection_error, Toast.LENGTH_SHORT)
		.show();
	}
}
