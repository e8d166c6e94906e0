package com.fennero.alacards;

import android.app.Activity;
import android.content.DialogInterface;

final class ExpiredDialogListener implements DialogInterface.OnClickListener {
	
	ExpiredDialogListener(VoucherItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	
	private VoucherItemClickListener itemListener;
	
	/**
	 * Closes the expired dialog, sets RESULT_OK and resumes the tab paused before the
	 * dialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();			
		itemListener.adapter.tab.setResult(Activity.RESULT_OK);
		itemListener.adapter.tab.onResume();			
	}	
}
