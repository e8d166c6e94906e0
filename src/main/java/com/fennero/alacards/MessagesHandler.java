/*
 * Handler for the messages tab. It first dismisses dialog 40, then on what 0 attaches the adapter
 * to the list view, and on what 1 shows message.obj as a short toast.
 */
package com.fennero.alacards;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MessagesHandler extends Handler {

    private MerchantTabMessages messages;

    MessagesHandler(MerchantTabMessages tabMessages) {
        this.messages = tabMessages;
    }

    public final void handleMessage(Message message) {
        try {
            // dismissDialog throws when dialog 40 was never shown, so the failure is printed and
            // the switch still runs.
            messages.dismissDialog(40);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (message.what) {
            case 0:
                messages.messagesListView.setAdapter(messages.adapter);
                break;
            case 1:
                Toast.makeText(messages.context, (String) message.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
