/*
 * Handler for the points tab. It dismisses dialog 10, then on what 0 sets the empty-list text, and
 * on what 1 shows message.obj as a toast and stops the tab's load task.
 */
package com.fennero.alacards;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PointHandler extends Handler {

    private MerchantTabPoint point;

    PointHandler(MerchantTabPoint tabPoint) {
        this.point = tabPoint;
    }

    public final void handleMessage(Message message) {
        try {
            // A failure when dialog 10 was never shown is printed and ignored, so the switch still
            // runs.
            point.dismissDialog(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (message.what) {
            case 0:
                point.emptyView.setText(R.string.empty_transaction);
                break;
            case 1:
                // message.obj must be a String here; any other type fails the cast.
                Toast.makeText(point, (String) message.obj, Toast.LENGTH_SHORT).show();
                point.getLoadTask().stop();
                break;
        }
    }
}
