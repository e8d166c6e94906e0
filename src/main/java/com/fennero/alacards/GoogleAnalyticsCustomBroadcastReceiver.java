/*
 * Stores the campaign source from an install referrer broadcast. The referrer extra is appended as
 * the query of a fixed address so that Uri.parse can split it, and utm_source, or null if absent,
 * is passed to AppPrefs.
 */
package com.fennero.alacards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoogleAnalyticsCustomBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            String uri = "http://sementara.com/something.html?"
                    + intent.getStringExtra("referrer");
            Uri parsedUri = Uri.parse(uri);
            String campaign = parsedUri.getQueryParameter("utm_source");
            // save the campaign source in the preferences
            AppPrefs.setUtmSource(context, campaign);

        } catch (Exception e) {
            // Any exception is swallowed here, so a malformed referrer does not crash the
            // receiver.
            String check = "error " + e;
        }
    }
}
