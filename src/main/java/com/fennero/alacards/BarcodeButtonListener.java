/*
 * Switches the voucher screen to its QR code view on tap, hiding the tapped button and showing
 * btnViewBarcode in its place; ignored while backBlocked is set.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;

final class BarcodeButtonListener implements OnClickListener{

	private UseVoucherActivity activity;
	
	BarcodeButtonListener(UseVoucherActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (!activity.backBlocked)
		{
			v.setVisibility(View.INVISIBLE);
			activity.showQrCode();
			View vv = activity.findViewById(R.id.btnViewBarcode);
			vv.setVisibility(View.VISIBLE);
		}
	}
	
	

	
}
