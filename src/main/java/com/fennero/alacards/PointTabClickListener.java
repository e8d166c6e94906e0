/*
 * Reloads the tab's points through MerchantTabPoint.loadPoints each time the attached view is
 * clicked.
 */
package com.fennero.alacards;

import android.view.View;

final class PointTabClickListener implements View.OnClickListener {
	private MerchantTabPoint tabPoint;
	
	PointTabClickListener(MerchantTabPoint tabPoint) {
		this.tabPoint = tabPoint;
	}

	@Override
	public final void onClick(View v) {
		tabPoint.loadPoints();
	}
}
