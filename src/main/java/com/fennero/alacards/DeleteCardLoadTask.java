/*
 * Loads the card list for the delete-card screen. onPreExecute shows dialog 53, and doInBackground
 * fetches account info with the activity's token. onPostExecute dismisses the dialog and then
 * takes one of four paths: it fills the adapter, toasts and finishes when no cards are parsed, or
 * shows a connection-error popup. That popup comes either from an empty response or from any
 * exception.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.AsyncTask;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.CardDetails;

import java.util.ArrayList;

final class DeleteCardLoadTask extends AsyncTask
{
    private DeleteCardLoadTask(SettingDeleteCardActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Package-visible constructor; the byte argument is ignored and only selects this overload
     * over the private one.
     */
    DeleteCardLoadTask(SettingDeleteCardActivity activity, byte ignored)
    {
        this(activity);
    }

    SettingDeleteCardActivity activity;

    /**
     * Raw response kept from doInBackground; onPostExecute reads this field rather than its output
     * argument.
     */
    private String result;

    protected final Object doInBackground(Object[] params)
    {
        result = CardApi.fetchAccountInfo(activity.token);
        return result;
    }

    protected final void onPostExecute(Object output)
    {
        try {
            // A null result throws here and lands in the outer catch, which shows the error popup
            // but neither dispatches "Refresh Disable" nor finishes.
            if (result.length() > 0) {
                try {
                    // dismissDialog throws if no dialog with this id was shown, so the error is
                    // caught and handling continues.
                    activity.dismissDialog(53);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList<CardDetails> cards = CardApi.parseCardListSimple(result);
                if (cards.size() == 0) {
                    // The toast is posted through the activity's handler, and the activity
                    // finishes right after.
                    activity.handler.post(new NoCardToastRunnable(this));
                    activity.finish();
                } else {
                    // setCards must run before notifyDataSetChanged so the list reads the new
                    // count and cards.
                    activity.cardAdapter.setCards(cards);
                    activity.cardAdapter.notifyDataSetChanged();
                }
            } else {
                try {
                    activity.dismissDialog(53);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity, PopUpActivity.class);
                intent.putExtra("text_display",
                                activity.getString(R.string.connection_error));
                intent.putExtra("image_display", R.drawable.status_ico_fail);
                activity.startActivity(intent);
                // "Refresh Disable" is broadcast on the EventBus before the screen closes.
                EventBus.getInstance().dispatch("Refresh Disable", "");
                activity.finish();
            }
        } catch (Exception e) {
            try {
                activity.dismissDialog(53);
            } catch (Exception dismissError) {
                dismissError.printStackTrace();
            }
            Intent intent = new Intent(activity, PopUpActivity.class);
            intent.putExtra("text_display",
                            activity.getString(R.string.connection_error));
            intent.putExtra("image_display", R.drawable.status_ico_fail);
            activity.startActivity(intent);
        }
    }

    protected final void onPreExecute()
    {
        activity.showDialog(53);
    }
}
