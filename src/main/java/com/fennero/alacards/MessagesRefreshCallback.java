/*
 * Event callback that makes the messages tab's adapter redraw its rows from the current list,
 * ignoring the event payload.
 */
package com.fennero.alacards;

final class MessagesRefreshCallback extends EventCallback {

    private MerchantTabMessages messages;

    MessagesRefreshCallback(MerchantTabMessages tabMessages) {
        this.messages = tabMessages;
    }

    public final void onEvent(Object obj) {
        messages.adapter.notifyDataSetChanged();
    }
}
