/*
 * Handles redeem tab messages on the handler's thread. It first tries to close the MANUALREFRESH
 * dialog. A what of 0 then attaches the tab's adapter to the redeem list, and a what of 1 toasts
 * the String in obj.
 */
package com.fennero.alacards;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RedeemMessageHandler extends Handler {
	
	private MerchantTabRedeem tab;

	RedeemMessageHandler(MerchantTabRedeem tab) {
		this.tab = tab;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {			
			tab.dismissDialog(MerchantTabRedeem.MANUALREFRESH);			
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		switch (msg.what) {
		case 0:
			tab.redeemList.setAdapter(tab.redeemAdapter);
			break;
		case 1:
			Toast.makeText(tab, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
