package com.fennero.alacards;

/**
 * Posted through the handler so the list is told of changes on its thread.
 */
final class RefreshPointsNotifyRunnable implements Runnable {
	
	private RefreshPointsThread thread;

	RefreshPointsNotifyRunnable(RefreshPointsThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		// Inform the list that the data changed
		thread.tabPoint.pointAdapter.notifyDataSetChanged();
	}
}
