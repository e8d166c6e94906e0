/*
 * Click handler for blank_wallet views built in getView's recycled-view branch; it only clears the
 * pressed state.
 */
package com.fennero.alacards;

import android.view.View;

final class InnerBlankClickListener implements View.OnClickListener
{
	InnerBlankClickListener(CardListAdapter2 adapter){}
	
	@Override
	public final void onClick(View v)
	{
		v.setPressed(false);
	}
}
