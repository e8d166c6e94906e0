/*
 * Submit button of the feedback dialog: it reads the star rating and typed text from loadingDialog
 * and shows them in a toast. When the text is empty it shows a prompt instead; it sends nothing
 * and leaves the dialog open.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

final class FeedbackSubmitListener implements View.OnClickListener
{
    FeedbackSubmitListener(RedeemFeedbackDialogListener parent)
    {
        this.parent = parent;
    }

    private RedeemFeedbackDialogListener parent;

    @Override
    public final void onClick(View v)
    {
        // The float rating is truncated by the int cast, so 3.5 stars reads as 3.
        int rating = (int) ((RatingBar) parent.activity.loadingDialog.findViewById(R.id.ratingBar))
                .getRating();
        String content = ((EditText) parent.activity.loadingDialog.findViewById(R.id.edtContent))
                .getText()
                .toString();
        // Only an exactly empty string counts as missing; whitespace-only text is treated as
        // content.
        if (!content.equals("")) Toast.makeText(parent.activity,
                                                rating + "/" + content,
                                                Toast.LENGTH_SHORT).show();
        else Toast.makeText(parent.activity,
                            "Please write your feedback before submit.",
                            Toast.LENGTH_SHORT).show();
    }
}
