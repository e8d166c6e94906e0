/*
 * Closes the AddCardMemberedConfirmDialogActivity it was given when the view is tapped.
 */
package com.fennero.alacards;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener
{
	private AddCardMemberedConfirmDialogActivity activity;
	
	FinishActivityListener(AddCardMemberedConfirmDialogActivity act)
	{
		activity = act;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
