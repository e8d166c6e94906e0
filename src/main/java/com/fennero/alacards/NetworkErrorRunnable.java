package com.fennero.alacards;

import android.widget.Toast;

/**
 * Runnable posted to the sort activity's handler when the fetch returns nothing; it shows the
 * network error toast on the task's activity.
 */
final class NetworkErrorRunnable implements Runnable {
	public final void run() {
		Toast.makeText(task.activity, R.string.network_error, Toast.LENGTH_SHORT)
				.show();
	}

	private LoadCardsTask3 task;

	NetworkErrorRunnable(LoadCardsTask3 task) {
		super();
		this.task = task;
	}
}
