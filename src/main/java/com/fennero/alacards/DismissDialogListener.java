/*
 * Dismisses the thank-you dialog that WishlistTask shows.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(WishlistTask wishlistTask) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
