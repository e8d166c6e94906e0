/*
 * Reads the star rating and the text from the feedback dialog, stores both on the activity and
 * starts FeedbackTask. If the text is empty, it shows a toast instead.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

final class FeedbackSubmitListener2 implements View.OnClickListener {
    private FeedbackDialogListener parent;

    FeedbackSubmitListener2(FeedbackDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        // The cast drops the fraction, so a rating of 3.5 is stored as 3.
        this.parent.activity.feedbackRating = (int) ((RatingBar) this.parent.activity.feedbackDialog.findViewById(R.id.ratingBar)).getRating();
        this.parent.activity.feedbackText = ((EditText) this.parent.activity.feedbackDialog.findViewById(R.id.edtContent)).getText().toString();
        // Only an empty string is blocked, so text made only of spaces is still sent.
        if (!this.parent.activity.feedbackText.equals("")) {
            new FeedbackTask(this.parent.activity, (byte) 0).execute(new String[]{""});
        } else {
            Toast.makeText(this.parent.activity, "Please write your feedback before submit.", Toast.LENGTH_SHORT).show();
        }
    }
}
