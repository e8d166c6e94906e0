/*
 * Map activity for a merchant's stores that reports no route being displayed.
 */
package com.fennero.alacards;

import com.google.android.maps.MapActivity;

public class MerchantTabStores extends MapActivity {

	public MerchantTabStores() {
		new StoresCloseListener(this);
	}

	@Override
	protected boolean isRouteDisplayed() {
	  return false;
	}
}
