/*
 * Click handler for blank_wallet views built in getView's outer fallback; it only clears the
 * pressed state.
 */
package com.fennero.alacards;

import android.view.View;

final class FallbackBlankClickListener implements View.OnClickListener
{
	FallbackBlankClickListener(CardListAdapter2 adapter){}
	
	@Override
	public final void onClick(View v)
	{
		v.setPressed(false);
	}
}
