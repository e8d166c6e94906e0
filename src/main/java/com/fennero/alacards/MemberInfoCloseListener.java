/*
 * Finishes the member info screen only when it is unlocked; a click while locked is ignored.
 */
package com.fennero.alacards;

import android.view.View;

final class MemberInfoCloseListener implements View.OnClickListener
{
	private MemberInfoActivity activity;
	
	MemberInfoCloseListener(MemberInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!this.activity.locked)
		{
			this.activity.finish();
		}
	}
}
