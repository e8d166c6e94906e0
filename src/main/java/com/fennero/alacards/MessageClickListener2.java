/*
 * On a tap, records the time and message ID, sends the tracking event, then opens MessageInfo with
 * the message's fields as extras.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.elmevel.intouch.alacards.data.AddressInfo;

import java.text.DateFormat;
import java.util.Date;

/**
 * Opens MessageInfo for one message and logs an analytics event labelled "<time> - <messageId> -
 * <accountId>" with value 1.
 */
final class MessageClickListener2 implements View.OnClickListener {
    /**
     * Gives access to the owning TabMessageActivity, whose messageId and accountId fields are used
     * here.
     */
    private MessageListAdapter adapter;
    /**
     * The message bound to the tapped row; it is fixed for the life of this listener.
     */
    private final AddressInfo message;

    MessageClickListener2(MessageListAdapter adapter, AddressInfo addressInfo) {
        this.adapter = adapter;
        this.message = addressInfo;
    }

    @Override
    public final void onClick(View v) {
        // Formatted in the device's default locale and style, so the label text differs between
        // devices.
        String dateTime = DateFormat.getDateTimeInstance().format(new Date());
        // messageId must be set before the label is built, so the event carries this message's
        // messageId.
        this.adapter.activity.messageId = this.message.getMessageId();
        // The category is "Message List", the action is "Alacards", and the count value is 1,
        // boxed as a Long.
        EasyTracker.getInstance(this.adapter.activity).send(MapBuilder.createEvent("Message List", "Alacards", dateTime + " - " + this.adapter.activity.messageId + " - " + this.adapter.activity.accountId, new Long(1)).build());
        // Each extra comes from one AddressInfo getter; getStreet and getDistrict also feed the
        // row's merchant name and logo in the adapter.
        Intent messageInfoIntent = new Intent(this.adapter.activity, MessageInfo.class);
        messageInfoIntent.putExtra("msgMerchantName", this.message.getStreet());
        messageInfoIntent.putExtra("msgMerchantLogo", this.message.getDistrict());
        messageInfoIntent.putExtra("msgSugject", this.message.getCity());
        messageInfoIntent.putExtra("msgContent", this.message.getProvince());
        messageInfoIntent.putExtra("msgDate", this.message.getTime());
        messageInfoIntent.putExtra("msgImage", this.message.getCountry());
        // messageId stays set on the activity after this activity starts.
        this.adapter.activity.startActivity(messageInfoIntent);
    }
}
