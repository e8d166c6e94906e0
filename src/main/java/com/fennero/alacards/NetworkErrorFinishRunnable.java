package com.fennero.alacards;

import android.widget.Toast;

/**
 * Runnable posted to the sort activity's handler when parsing fails; it shows the network error
 * toast on the task's activity.
 */
final class NetworkErrorFinishRunnable implements Runnable {
	public final void run() {
		Toast.makeText(task.activity, R.string.network_error, Toast.LENGTH_SHORT)
				.show();
	}

	private LoadCardsTask3 task;

	NetworkErrorFinishRunnable(LoadCardsTask3 task) {
		super();
		this.task = task;
	}
}
