/*
 * Sends the user's wish text as feedback of type "wishlist" with a rating of 0. onPreExecute shows
 * progress dialog 1, doInBackground submits the text, and onPostExecute hides the dialog. A reply
 * of "0" closes the wish dialog and shows a thank-you alert; any other reply is shown as text in
 * PopUpActivity.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.elmevel.intouch.alacards.api.CardApi;

final class WishlistTask extends AsyncTask {
    private TabAddCardActivity activity;

    private WishlistTask(TabAddCardActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is unused; this constructor only calls the private one.
     */
    WishlistTask(TabAddCardActivity tabAddCardActivity, byte b) {
        this(tabAddCardActivity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The reply string from the server is passed on to onPostExecute.
        return CardApi.submitFeedback(this.activity.getSavedToken(), "wishlist", 0, this.activity.wishText);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String reply = (String) result;
        try {
            // Hidden before the reply is checked, so it closes on both success and failure.
            this.activity.dismissDialog(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Surrounding spaces and letter case are ignored, so " 0 " also counts as success.
        if (reply.trim().equalsIgnoreCase("0")) {
            this.activity.wishDialog.dismiss();
            try {
                // The message is scaled by p_dialog2 and the OK label by p_dialog.
                SpannableString spannableString = new SpannableString("Thank you, we will contact the respective issuers to fulfill your wishes");
                TypedValue typedValue = new TypedValue();
                this.activity.getResources().getValue(R.dimen.p_dialog2, typedValue, true);
                spannableString.setSpan(new RelativeSizeSpan(typedValue.getFloat()), 0, spannableString.length(), 0);
                SpannableString spannableString2 = new SpannableString("Ok");
                TypedValue typedValue3 = new TypedValue();
                this.activity.getResources().getValue(R.dimen.p_dialog, typedValue3, true);
                spannableString2.setSpan(new RelativeSizeSpan(typedValue3.getFloat()), 0, spannableString2.length(), 0);
                // The alert is built on the parent activity, not on this tab's own activity.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity.getParent());
                builder2.setMessage(spannableString).setPositiveButton(spannableString2, new DismissDialogListener(this)).show();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        // Any reply other than "0" is shown as-is, with the wait icon.
        Intent popupIntent = new Intent(this.activity.getApplicationContext(), PopUpActivity.class);
        popupIntent.putExtra("text_display", reply);
        popupIntent.putExtra("image_display", R.drawable.status_ico_wait);
        this.activity.startActivity(popupIntent);
    }

    @Override
    protected final void onPreExecute() {
        try {
            // Dialog 1 is the one onPostExecute dismisses; an exception here is printed and the
            // task still runs.
            this.activity.showDialog(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
