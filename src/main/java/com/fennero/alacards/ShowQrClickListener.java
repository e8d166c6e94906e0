/*
 * Unless the screen is locked, hides the clicked button, calls showBarcode and makes btnViewQR
 * visible: the reverse swap of ShowBarcodeClickListener.
 */
package com.fennero.alacards;

import android.view.View;

final class ShowQrClickListener implements View.OnClickListener
{
	private MemberInfoActivity activity;
	
	ShowQrClickListener(MemberInfoActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		if (!this.activity.locked)
		{
			view.setVisibility(View.INVISIBLE);
			this.activity.showBarcode();
			this.activity.findViewById(R.id.btnViewQR).setVisibility(View.VISIBLE);
		}
	}
}
