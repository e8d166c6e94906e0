/*
 * Button handler for the network-error dialog shown when no card list exists; it only closes the
 * dialog.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class NoDataDismissListener implements DialogInterface.OnClickListener
{
	NoDataDismissListener(WalletLoadTask task){}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
