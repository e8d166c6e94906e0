/*
 * Click handler for the add-card success popup: it first sets the popup's post flag through
 * setPostFb, then calls the popup's requestPublishPermissions.
 */
package com.fennero.alacards;

import android.view.View;

final class AddCardSuccessListener implements View.OnClickListener {
		
	AddCardSuccessListener(PopupAddCardSuccessActivity activity) {
		this.activity = activity;
	}
	
	private PopupAddCardSuccessActivity activity;
	
	@Override
	public final void onClick(View v) {
		PopupAddCardSuccessActivity.setPostFb(activity, true);
		activity.requestPublishPermissions();			
	}
}
