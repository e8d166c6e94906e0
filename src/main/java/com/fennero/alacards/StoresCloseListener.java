/*
 * Finishes the stores tab's activity when the attached view is clicked; nothing else happens.
 */
package com.fennero.alacards;

import android.view.View;

final class StoresCloseListener implements View.OnClickListener {
	
	private MerchantTabStores stores; 
	
	StoresCloseListener(MerchantTabStores stores) {
		this.stores = stores;
	}
	
	@Override
	public final void onClick(View v) {
		stores.finish();
	}
}
