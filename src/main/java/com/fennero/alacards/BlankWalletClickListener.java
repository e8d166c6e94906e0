/*
 * Click handler for placeholder wallet rows: it only clears the clicked view's pressed state, and
 * the adapter argument is not kept.
 */
package com.fennero.alacards;

import android.view.View;

final class BlankWalletClickListener implements View.OnClickListener
{
    BlankWalletClickListener(DeleteCardListAdapter adapter)
    {
    }

    public final void onClick(View v)
    {
        v.setPressed(false);
    }
}
