package com.fennero.alacards;

import android.os.Message;

final class RefreshPointsThread extends Thread {
	
	MerchantTabPoint tabPoint;

	@Override
	public final void run() {
		// An empty list, or a first item whose value is "error", shows the connection toast
		// instead of updating.
		if ((tabPoint.points.size()==0)
				|| (tabPoint.points.get(0).getValue()
						.equalsIgnoreCase("error"))) {
			tabPoint.handler.post(new RefreshPointsErrorToast(this));
		} else {
			// The items are set on the handler's thread, just before the notify posted after them.
			tabPoint.handler.post(new Runnable() {
				public void run() {
					tabPoint.pointAdapter.setItems(tabPoint.points);
				}
			});
			tabPoint.handler.post(new RefreshPointsNotifyRunnable(this));
		}
		// Message 0 is sent after either branch.
		Message msg = tabPoint.handler.obtainMessage(0);
		tabPoint.handler.sendMessage(msg);
	}
}
