/*
 * Event callback that sets the messages tab's loading flag and starts loadMessages again; the
 * event payload is ignored.
 */
package com.fennero.alacards;

final class MessagesReloadCallback extends EventCallback {

    private MerchantTabMessages messages;

    MessagesReloadCallback(MerchantTabMessages tabMessages) {
        messages = tabMessages;
    }

    public final void onEvent(Object obj) {
        messages.setLoading(true);
        messages.loadMessages();
    }
}
