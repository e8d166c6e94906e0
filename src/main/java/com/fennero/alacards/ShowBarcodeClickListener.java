/*
 * Unless the screen is locked, hides the clicked button, calls showQrCode and makes btnViewBarcode
 * visible, so the two view buttons swap.
 */
package com.fennero.alacards;

import android.view.View;

final class ShowBarcodeClickListener implements View.OnClickListener
{
	private MemberInfoActivity activity;
	
	ShowBarcodeClickListener(MemberInfoActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		if (!this.activity.locked)
		{
			view.setVisibility(View.INVISIBLE);
			this.activity.showQrCode();
			this.activity.findViewById(R.id.btnViewBarcode).setVisibility(View.VISIBLE);
		}
	}
}
