package com.fennero.alacards;

import android.content.DialogInterface;

final class ExpiredDialogListener implements DialogInterface.OnClickListener {
	
	ExpiredDialogListener(VoucherItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	
	private VoucherItemClickListener itemListener;
	
	/**
	 * Closes the expired dialog, sets result -1 (RESULT_OK) and resumes the tab paused before the
	 * dialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();			
		itemListener.adapter.tab.setResult(-1);
		itemListener.adapter.tab.onResume();			
	}	
}
