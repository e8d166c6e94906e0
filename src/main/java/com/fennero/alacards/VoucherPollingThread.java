/*
 * Background loop that keeps retrying confirmation of coupons still pending in the local database,
 * holding a partial wake lock for each round. Each round reads pending coupons, sleeps, then walks
 * the list from its end and confirms each coupon with the server. A confirmed coupon, or one whose
 * merchantId is "0000", is marked status "2", and the list is reloaded from getRemainingCoupons.
 * Rounds repeat until the store dialog reports stopped or nothing remains, and any exception other
 * than an interrupt ends the loop.
 */
package com.fennero.alacards;

import android.content.Context;
import android.os.PowerManager;
import android.text.format.Time;

import com.elmevel.intouch.alacards.api.CardApi;

import java.util.ArrayList;
import java.util.HashMap;

final class VoucherPollingThread extends Thread {
	private Store_dialog dialog;

	@Override
	public final void run() {
		try {
			int minute = 0;
			ArrayList<HashMap<String, String>> list = new ArrayList();
			ArrayList<HashMap<String, String>> remainingList = new ArrayList();
			do {
				PowerManager pm = (PowerManager) this.dialog
						.getSystemService(Context.POWER_SERVICE);
				PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						"My Tag");
				wl.acquire();
				try {
					this.dialog.db.open();
					remainingList = this.dialog.db.getPendingCoupons();
					this.dialog.db.close();
					// The sleep uses the delay set in the previous round, so the first round runs
					// at once; the wake lock is held through the sleep.
					Thread.sleep(60000 * minute);
					// back off between polls: 0, 1, 3, then 5 minutes
					if (minute == 0) {
						minute = 1;
					} else {
						if ((minute > 0) && (minute < 5)) {
							minute += 2;
						} else
							minute = 5;
					}
					Time now = new Time();
					if (remainingList.size() > 0) {
						// After each success the index restarts at the end of the reloaded list,
						// and after each failure it moves down by one, so the inner loop ends once
						// every remaining coupon has failed in a single pass.
						int i = remainingList.size() - 1;
						do {
							now.setToNow();
							// A return of 0, or a merchantId equal to "0000", counts as confirmed;
							// the fixed arguments are passed as they stand.
							if (CardApi.confirmCouponUse(dialog.getToken(),
									(remainingList.get(i))
											.get("merchantId"), "0000",
									(remainingList.get(i))
											.get("couponId"), 1, now
											.format("%Y-%m-%d %H:%M:%S"),
									"1.0.0.0", (remainingList.get(i))
											.get("cashierCode"),
									(remainingList.get(i))
											.get("claimedTime")) != 0
									&& !(remainingList.get(i))
											.get("merchantId")
											.equals("0000")) {
								i--;
							} else {
								this.dialog.db.open();
								this.dialog.db.updateCouponStatus(
										(remainingList.get(i))
												.get("couponId"), "2");
								remainingList = this.dialog.db
										.getRemainingCoupons();
								this.dialog.db.close();
								i = remainingList.size() - 1;
							}
						} while (i >= 0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// The lock is released every round, including after an interruption.
					wl.release();
				}
			} while (!this.dialog.isStopped()
					&& remainingList.size() > 0);
		} catch (Exception e) {
		}
	}

	VoucherPollingThread(Store_dialog dialog) {
		super();
		this.dialog = dialog;
	}
}
