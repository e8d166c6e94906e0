/*
 * Opens the tab's history URL in whatever app handles ACTION_VIEW, with the member's token
 * appended as a dt query parameter, as in "<historyBtnUrl>?dt=<token>".
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenPointUrlListener implements View.OnClickListener {
	private final Context context;
	private MerchantTabPoint tabPoint;
	
	OpenPointUrlListener(MerchantTabPoint tabPoint, final Context context) {
		this.tabPoint = tabPoint;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse(tabPoint.historyBtnUrl + "?dt=" + tabPoint.token);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(i);
	}
}
