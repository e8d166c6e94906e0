/*
 * Runnable posted after a failed order upload; it shows the network error toast on the upload
 * task's activity.
 */
package com.fennero.alacards;

import android.widget.Toast;

final class UploadErrorToastRunnable implements Runnable {
	public final void run() {
		Toast.makeText(task.activity, R.string.network_error, Toast.LENGTH_SHORT)
				.show();
	}

	private UploadCardsTask task;

	UploadErrorToastRunnable(UploadCardsTask task) {
		super();
		this.task = task;
	}
}
