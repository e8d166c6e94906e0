/*
 * Closes the About dialog by cancelling it when its OK button is pressed.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class AboutOkListener implements DialogInterface.OnClickListener {
    AboutOkListener(AboutClickListener aboutClickListener) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
