/*
 * Shows a short connection-error toast with the thread's point tab as context, for
 * RefreshPointsThread to post to the tab's handler.
 */
package com.fennero.alacards;

import android.widget.Toast;

final class RefreshPointsErrorToast implements Runnable {
	
	private RefreshPointsThread thread;

	RefreshPointsErrorToast(RefreshPointsThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		Toast.makeText(
				thread.tabPoint,
				R.string.toast_connection_error, Toast.LENGTH_SHORT)
				.show();
	}
}
