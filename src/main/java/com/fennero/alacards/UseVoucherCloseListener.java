/*
 * Finishes the voucher screen on tap unless backBlocked is set, in which case the tap is ignored.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;

final class UseVoucherCloseListener implements OnClickListener {

	private UseVoucherActivity activity;
	
	UseVoucherCloseListener(UseVoucherActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		if (activity.backBlocked == false){
			activity.finish();
		}
	}

	
}
