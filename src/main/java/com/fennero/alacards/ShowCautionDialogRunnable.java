/*
 * Makes the caution panel visible; WalletLoadTask posts this when the cached card JSON fails to
 * parse.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.RelativeLayout;

final class ShowCautionDialogRunnable implements Runnable
{
	private WalletLoadTask task;
	
	ShowCautionDialogRunnable(WalletLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		RelativeLayout rl = (RelativeLayout) task.activity.findViewById(R.id.cautionDialog);
		rl.setVisibility(View.VISIBLE);
	}
}
