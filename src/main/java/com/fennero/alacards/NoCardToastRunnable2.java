package com.fennero.alacards;

import android.widget.Toast;

/**
 * Runnable posted when the parsed card list is empty; it shows the no-card string as a short toast
 * on the task's activity.
 */
final class NoCardToastRunnable2 implements Runnable {
	public final void run() {
		Toast.makeText(task.activity,
				this.task.activity.getString(R.string.no_card), Toast.LENGTH_SHORT).show();
	}

	private LoadCardsTask3 task;

	NoCardToastRunnable2(LoadCardsTask3 task) {
		super();
		this.task = task;
	}
}
