/*
 * Ends voucher use: it dispatches an EventBus event chosen by sourceScreen, enables the shared
 * FeatureFlags instance, then finishes the screen.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;

import com.elmevel.intouch.alacards.data.FeatureFlags;

final class UseVoucherDoneListener implements OnClickListener{

	private UseVoucherActivity activity;
	
	UseVoucherDoneListener(UseVoucherActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// sourceScreen is compared ignoring case. "maintab" sends UseVoucher with 3, and
		// "merchanttab" sends UseMerchantVoucher with 2. Any other value sends no event, but the
		// flags are still enabled and the screen still finishes.
		if (activity.sourceScreen.equalsIgnoreCase("maintab")) {
			EventBus eb = EventBus.getInstance();
			eb.dispatch("UseVoucher", 3);
		}
		else if(activity.sourceScreen.equalsIgnoreCase("merchanttab")){
			EventBus eb = EventBus.getInstance();
			eb.dispatch("UseMerchantVoucher", 2);
		}
		FeatureFlags ff = FeatureFlags.getInstance();
		ff.setEnabled(true);
		
		activity.finish();
		
		
	}
	
}
