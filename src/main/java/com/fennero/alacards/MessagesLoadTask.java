/*
 * Loads a merchant's messages. onPreExecute shows dialog 40 and fills the list from the copy saved
 * by getMessage. doInBackground fetches fresh JSON, saves it and parses it. onPostExecute swaps in
 * the new list, updates the count label, dispatches the "Need invisible notice icon" event and
 * dismisses the dialog. An empty fetch posts an error toast and leaves the saved list on screen.
 */
package com.fennero.alacards;

import android.os.AsyncTask;
import android.widget.TextView;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.AddressInfo;

import java.util.ArrayList;

final class MessagesLoadTask extends AsyncTask {

    MerchantTabMessages messages;

    private MessagesLoadTask(MerchantTabMessages tabMessages) {
        this.messages = tabMessages;
    }

    /**
     * The byte argument is ignored.
     */
    MessagesLoadTask(MerchantTabMessages tabMessages, byte unused) {
        this(tabMessages);
    }

    protected final Object doInBackground(Object... params) {

        // Overwrites messagesJson, which onPreExecute had set to the saved copy.
        messages.messagesJson = CardApi.fetchMerchantMessages(messages.token, messages.merchantId, "");

        if (messages.messagesJson.length() > 0) {
            ArrayList<AddressInfo> updatedMessagesList = CardApi.parseMessages(messages.messagesJson);
            // size() is never negative, so any parsed list, even an empty one, is saved and
            // returned.
            if (updatedMessagesList.size() >= 0) {
                messages.saveMessage(messages.messagesJson, messages.merchantId);
                return updatedMessagesList;
            }
            return null;
        } else {
            messages.messagesHandler.post(new MessagesLoadErrorToast(this));
            return null;
        }
    }

    protected final void onPostExecute(Object o) {
        // A fetched list replaces the shown one here, on the UI thread.
        if (o != null) {
            messages.messageList = (ArrayList<AddressInfo>) o;
            MessagesAdapter.setMessages(messages.adapter, messages.messageList);
        }
        // Runs even when o is null, so a failed fetch still refreshes the view with the list shown
        // before.
        messages.adapter.notifyDataSetChanged();
        messages.emptyView.setText(R.string.empty_msg);
        ((TextView) messages.findViewById(R.id.txtMessage)).setText(Integer.valueOf(messages.messageList.size()).toString());
        EventBus.getInstance().dispatch("Need invisible notice icon", "");
        try {
            messages.dismissDialog(40);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void onPreExecute() {
        messages.showDialog(40);
        // The saved JSON for this merchant is parsed and shown before the network call, so the
        // list is filled while the fetch runs; an empty parse keeps the current list.
        messages.messagesJson = messages.getMessage(messages.merchantId);
        ArrayList prevMessagesList = CardApi.parseMessages(messages.messagesJson);
        if (prevMessagesList.size() > 0) {
            messages.messageList = prevMessagesList;
            MessagesAdapter.setMessages(messages.adapter, messages.messageList);
            messages.adapter.notifyDataSetChanged();
        }
    }
}
