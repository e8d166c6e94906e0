/*
 * Closes the point tab on click, setting RESULT_OK first so the activity that started it receives
 * that result.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;

final class ResultOkCloseListener implements View.OnClickListener {
	private MerchantTabPoint tabPoint;
	
	ResultOkCloseListener(MerchantTabPoint tabPoint) {
		this.tabPoint = tabPoint;
	}

	@Override
	public final void onClick(View v) {
		tabPoint.setResult(Activity.RESULT_OK);
		tabPoint.finish();
	}
}
