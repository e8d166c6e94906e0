/*
 * Click handler for one message row. It records an analytics event for the tap, then opens
 * MessageInfo with the message's fields as extras. Before building the event it writes the tapped
 * message id and a sender label into fields of the shared MerchantTabMessages activity, so those
 * fields change on every tap.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

import com.elmevel.intouch.alacards.data.AddressInfo;

import java.text.DateFormat;
import java.util.Date;

final class MessageClickListener implements View.OnClickListener {

    private final AddressInfo message;
    private MessagesAdapter adapter;

    MessageClickListener(MessagesAdapter adapter, AddressInfo info) {
        this.adapter = adapter;
        message = info;
    }

    public final void onClick(View view) {
        // Timestamp of the click, in the default locale's date-time format, used only in the event
        // label.
        String dateTime = DateFormat.getDateTimeInstance().format(new Date());
        adapter.messages.memberCode = message.getMessageId();
        com.google.analytics.tracking.android.EasyTracker.getInstance(adapter.messages).activityStart(adapter.messages);
        adapter.messages.userId = AppPrefs.getUserId(adapter.messages);
        adapter.messages.fbId = AppPrefs.getFbId(adapter.messages);
        // The label uses userId when it is non-null and non-empty, and fbId otherwise; for
        // example, a userId of "" falls back to fbId.
        if (adapter.messages.userId != null && !adapter.messages.userId.equals("")) {
            adapter.messages.cardName = adapter.messages.userId;
        } else {
            adapter.messages.cardName = adapter.messages.fbId;
        }
        // The event has category "Message List", action merchantId, label "time - messageId -
        // user" and value 1.
        com.google.analytics.tracking.android.EasyTracker.getInstance(adapter.messages)
                .send(com.google.analytics.tracking.android.MapBuilder.createEvent("Message List", adapter.messages.merchantId,
                        dateTime + " - " + adapter.messages.memberCode + " - " + adapter.messages.cardName,
                        new Long(1L)).build());
        com.google.analytics.tracking.android.EasyTracker tracker = com.google.analytics.tracking.android.EasyTracker.getInstance(adapter.messages);
        // Hits are dispatched right away rather than left for the tracker's later dispatch.
        tracker.dispatchLocalHits();
        Intent intent = new Intent(adapter.messages, MessageInfo.class);
        // Each extra takes the AddressInfo getter on its line, the same pairing getView uses for
        // the merchant name, logo and message text.
        intent.putExtra("msgMerchantName", message.getStreet());
        intent.putExtra("msgMerchantLogo", message.getDistrict());
        intent.putExtra("msgSugject", message.getCity());
        intent.putExtra("msgContent", message.getProvince());
        intent.putExtra("msgDate", message.getTime());
        intent.putExtra("msgImage", message.getCountry());
        adapter.messages.startActivity(intent);
    }
}
