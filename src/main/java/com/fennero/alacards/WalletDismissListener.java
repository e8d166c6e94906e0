/*
 * Dialog button listener for the wallet tab that only dismisses its dialog; the activity argument
 * is not stored.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class WalletDismissListener implements DialogInterface.OnClickListener {
    WalletDismissListener(TabWalletActivity activity) {
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
