/*
 * Opens the system share chooser with a plain-text invite. The text is the invite string, a space,
 * then the history URL followed by "/ref.php?dt=" and the member id. The subject is fixed text,
 * and the chooser is titled "Share using:".
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class SharePointListener implements View.OnClickListener {
	private MerchantTabPoint tabPoint;
	
	SharePointListener(MerchantTabPoint tabPoint) {
		this.tabPoint = tabPoint;
	}

	@Override
	public final void onClick(View v) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(
				android.content.Intent.EXTRA_TEXT,
				tabPoint.getString(R.string.invite_vkool)
						+ " " + tabPoint.historyBtnUrl + "/ref.php?dt="
						+ tabPoint.memberId);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Sharing Acme Rewards");
		tabPoint.startActivity(Intent.createChooser(sharingIntent, "Share using:"));	
	}
}
