/*
 * Button handler for the network-error dialog shown while a card list exists; it only closes the
 * dialog.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class NetworkErrorDismissListener implements DialogInterface.OnClickListener
{
	NetworkErrorDismissListener(WalletLoadTask task){}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
