package com.fennero.alacards;

import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;

import java.util.ArrayList;

/**
 * Shows cached messages first, then fetches fresh ones in the background and saves the raw
 * response.
 */
final class LoadMessagesTask extends AsyncTask {
    TabMessageActivity activity;

    private LoadMessagesTask(TabMessageActivity activity) {
        super();
        this.activity = activity;
    }

    LoadMessagesTask(TabMessageActivity tabMessageActivity, byte b) {
        this(tabMessageActivity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // messagesJson holds the raw response text. The same text is parsed and then saved.
        this.activity.messagesJson = CardApi.fetchMerchantMessages(this.activity.getSavedToken(), "ALL", "Alacards");
        if (this.activity.messagesJson.length() > 0) {
            ArrayList parseMessages = CardApi.parseMessages(this.activity.messagesJson);
            // size() is never negative, so any parsed result, even an empty one, is saved and
            // handed to onPostExecute, which puts it in the list.
            if (parseMessages.size() >= 0) {
                this.activity.saveMessageList(this.activity.messagesJson);
                return parseMessages;
            }
        } else {
            // An empty response counts as a connection error. The current messages stay, and the
            // toast is posted to the UI thread.
            this.activity.handler.post(new ConnectionErrorToast2(this));
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs whether or not the fetch succeeded; a fetched list replaces the messages here, on the
        // UI thread.
        if (result != null) {
            this.activity.messages = (ArrayList) result;
            MessageListAdapter.setMessages(this.activity.messageAdapter, this.activity.messages);
        }
        this.activity.messageAdapter.notifyDataSetChanged();
        this.activity.emptyView.setText(R.string.empty_msg);
        EventBus.getInstance().dispatch("Need invisible notice icon", "");
        try {
            this.activity.dismissDialog(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        this.activity.showDialog(0);
        this.activity.messagesJson = this.activity.getMessageList();
        if (this.activity.messagesJson.length() > 0) {
            ArrayList parseMessages = CardApi.parseMessages(this.activity.messagesJson);
            // Cached messages are applied only when at least one of them parses.
            if (parseMessages.size() > 0) {
                this.activity.messages = parseMessages;
                MessageListAdapter.setMessages(this.activity.messageAdapter, this.activity.messages);
                this.activity.messageAdapter.notifyDataSetChanged();
            }
        }
    }
}
