/*
 * Runs a background loop for ClaimService that reports unused vouchers from VoucherDatabase
 * through CardApi.confirmCouponUse and marks them used locally. Each pass takes a partial wake
 * lock, reads the unused list, waits a growing backoff, then submits the entries. Passes repeat
 * while the last-read list is non-empty; after that the service stops itself, as it also does on
 * any exception.
 */
package com.fennero.alacards;

import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.format.Time;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.misc.VoucherDatabase;

import java.util.ArrayList;
import java.util.HashMap;

final class ClaimSyncThread extends Thread {
	private ClaimService service;
	ClaimSyncThread(ClaimService service) {
		super();
		this.service	= service;
	}
	@Override
	public final void run() {
		try{
			VoucherDatabase database;
			database = new VoucherDatabase();
			// The backoff is in minutes, and each pass sleeps first and then grows it, giving
			// waits of 0, 1, 3, 5, 5 and so on.
			long	backoffTime		= 0;
			final long	MAX_BACKOFF_TIME	= 5;
			ArrayList<HashMap<String, String>>	unused		= new ArrayList<HashMap<String, String>>();
			PowerManager pm;
			WakeLock wl;
			while(true) {
				pm=(PowerManager) service.getSystemService(Context.POWER_SERVICE);
				// A new lock is created each pass and is released in the finally block, even when
				// a sleep is interrupted.
				wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
				wl.acquire();
				
				try {
					database.open();
					unused				= database.listUnusedVouchers();
					database.close();
					
					Thread.sleep(backoffTime * 60000);
					if (backoffTime == 0) {
						backoffTime = 1;
					} else if (backoffTime > 0 && backoffTime < MAX_BACKOFF_TIME) {
						backoffTime += 2;
					} else {
						backoffTime = MAX_BACKOFF_TIME;
					}
					Time now = new Time();
					if(unused.size() > 0) {
						int s = unused.size()-1;
						// Entries are sent one second apart, starting from the last index. A
						// rejected entry stays pending for the next pass.
						do {
							Thread.sleep(1 * 1000);
							now.setToNow();
							int resultCode;
							resultCode= CardApi.confirmCouponUse(service.token, unused.get(s).get("merchantId"), "0000", 
									unused.get(s).get("couponId"), 1, now.format("%Y-%m-%d %H:%M:%S"), "1.0.0.0", unused.get(s).get("cashierCode"), unused.get(s).get("claimedTime"));
							// An entry whose merchantId is "0000" is marked used even when the
							// call fails, and the list is re-read after each update.
							if(resultCode ==0 || unused.get(s).get("merchantId").equals("0000")) {
								database.open();
								database.updateUsed(unused.get(s).get("couponId"), "2");
								unused			= database.listUnusedVouchers();
								database.close();
								s--;
							}
							else s--;
						} while (s >= 0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					wl.release();
				}
				if(unused.size() > 0) {
					continue;
				} else {
					break;
				}
			}
			service.stopSelf();
		}
		catch(Exception e) {
			service.stopSelf();
		}
	}
}
