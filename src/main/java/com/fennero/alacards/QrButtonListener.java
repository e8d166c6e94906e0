/*
 * Switches the voucher screen to its barcode view on tap, hiding the tapped button and showing
 * btnViewQR in its place; ignored while backBlocked is set.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;

final class QrButtonListener implements OnClickListener{

	private UseVoucherActivity activity;
	
	QrButtonListener(UseVoucherActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (!activity.backBlocked)
		{
			v.setVisibility(View.INVISIBLE);
			activity.showBarcode();
			View vv = activity.findViewById(R.id.btnViewQR);
			vv.setVisibility(View.VISIBLE);
		}
	}
	
	

	
}
