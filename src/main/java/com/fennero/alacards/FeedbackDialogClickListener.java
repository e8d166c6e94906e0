/*
 * Opens a Yes/No/Feedback dialog asking whether the voucher code was shown to the cashier, with
 * each label scaled by a float dimension resource. Yes goes to ConfirmYesListener, which closes
 * the screens. No only cancels, and Feedback opens the rating form through
 * FeedbackNeutralListener. All three listeners receive this object so they can reach the activity.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;

/**
 * Asks whether the voucher code was shown to the cashier
 */
final class FeedbackDialogClickListener implements View.OnClickListener {
    /**
     * Package-visible so the button listeners created below can reach the activity and its shared
     * loadingDialog.
     */
    final VoucherClaimConfirmActivity activity;

    FeedbackDialogClickListener(VoucherClaimConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        SpannableString ss1 = new SpannableString("Have you shown the voucher code to the cashier? This voucher will be marked as used/deleted");
        TypedValue tv = new TypedValue();
        // getValue with resolveRefs true follows resource references, and getFloat needs p_dialog2
        // to be declared as a float-type value. RelativeSizeSpan then multiplies the dialog's
        // default text size, so a value of 1.2 makes the message 20% larger.
        activity.getResources().getValue(R.dimen.p_dialog2, tv, true);
        float k = tv.getFloat();
        ss1.setSpan(new RelativeSizeSpan(k), 0, ss1.length(), 0);

        SpannableString ss2 = new SpannableString("Yes");
        TypedValue yesValue = new TypedValue();
        activity.getResources().getValue(R.dimen.p_dialog3, yesValue, true);
        float yesScale = yesValue.getFloat();
        ss2.setSpan(new RelativeSizeSpan(yesScale), 0, ss2.length(), 0);

        SpannableString ss3 = new SpannableString("No");
        TypedValue noValue = new TypedValue();
        activity.getResources().getValue(R.dimen.p_dialog3, noValue, true);
        float noScale = noValue.getFloat();
        ss3.setSpan(new RelativeSizeSpan(noScale), 0, ss3.length(), 0);

        SpannableString ss4 = new SpannableString("Feedback");
        TypedValue feedbackValue = new TypedValue();
        activity.getResources().getValue(R.dimen.p_dialog3, feedbackValue, true);
        float feedbackScale = feedbackValue.getFloat();
        ss4.setSpan(new RelativeSizeSpan(feedbackScale), 0, ss4.length(), 0);

        AlertDialog confirmDialog = builder.setMessage(ss1).setPositiveButton(ss2, new ConfirmYesListener(this)).setNegativeButton(ss3, new ConfirmNoListener(this)).setNeutralButton(ss4, new FeedbackNeutralListener(this)).show();
    }
}
