/*
 * Click handler that finishes the MerchantTabInfo activity it was given, closing that screen when
 * tapped.
 */
package com.fennero.alacards;

import android.view.View;

final class InfoCloseListener implements View.OnClickListener {

    private MerchantTabInfo info;

    InfoCloseListener(MerchantTabInfo tabInfo) {
        info = tabInfo;
    }

    public final void onClick(View view) {
        info.finish();
    }
}
