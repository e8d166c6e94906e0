/*
 * Checks the feedback form in the activity's loadingDialog and, if the text is non-empty, starts
 * ClaimSubmitTask; otherwise it shows a short toast.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

/**
 * Listener for submit feedback button click
 */
final class SubmitFeedbackListener implements View.OnClickListener {
    private FeedbackNeutralListener parent;

    SubmitFeedbackListener(FeedbackNeutralListener parent) {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(View view) {
        RatingBar ratingBar = (RatingBar) parent.parent.activity.loadingDialog.findViewById(R.id.ratingBar);
        float rating = ratingBar.getRating();
        EditText edtContent = (EditText) parent.parent.activity.loadingDialog.findViewById(R.id.edtContent);
        String content = edtContent.getText().toString();
        // Only an exact empty string is rejected, so text of only spaces passes; the task ignores
        // its argument and reads the coupon id and cashier code from the activity.
        if (!content.equals(""))
            new ClaimSubmitTask(parent.parent.activity).execute("");
        else
            Toast.makeText(parent.parent.activity, "Please write your feedback before submit.", Toast.LENGTH_SHORT).show();

    }
}
