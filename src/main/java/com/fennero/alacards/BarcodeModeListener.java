/*
 * Opens the code popup for the activity's coupon in "BarCode" mode, with no backBlocked check.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;

final class BarcodeModeListener implements OnClickListener{

	private UseVoucherActivity activity;
	
	BarcodeModeListener(UseVoucherActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
	
		UseVoucherActivity.openCodePopup(activity, activity.couponId, "BarCode");

	}
	


	
}
