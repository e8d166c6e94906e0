/*
 * Shows the app update alert on the signup screen with a fixed message. The title, message and Yes
 * and Later labels are each scaled by a factor read from a dimension resource. Yes is wired to
 * UpdateYesClickListener and Later to UpdateDialogLaterListener. This version dismisses no
 * progress dialog and catches nothing, so a failed resource lookup propagates out of run.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

final class SignupUpdateDialogRunnable implements Runnable {
    SignupUpdateDialogRunnable(SignupEmailActivity activity) {
		this.activity = activity;
	}

	SignupEmailActivity activity;

	@Override
	public final void run() {
		SpannableString span1 = new SpannableString("Application Update");
		final TypedValue val1 = new TypedValue();
		// The float factor becomes a RelativeSizeSpan; 0.8, for example, draws the title at 80% of
		// its normal size.
		activity.getResources().getValue(R.dimen.p_dialog, val1, true);
		final float p1 = val1.getFloat();
		span1.setSpan(new RelativeSizeSpan(p1), 0, span1.length(), 0);

		SpannableString span = new SpannableString("Please update your application to continue");
		final TypedValue value = new TypedValue();
		activity.getResources().getValue(R.dimen.p_dialog2, value, true);
		final float p2 = value.getFloat();
		span.setSpan(new RelativeSizeSpan(p2), 0, span.length(), 0);

		SpannableString span2 = new SpannableString("Yes");
		final TypedValue val2 = new TypedValue();
		activity.getResources().getValue(R.dimen.p_dialog3, val2, true);
		final float p3 = val2.getFloat();
		span2.setSpan(new RelativeSizeSpan(p3), 0, span2.length(), 0);

		// Later reads p_dialog3 again, so both button labels share one scale factor.
		SpannableString span3 = new SpannableString("Later");
		final TypedValue val3 = new TypedValue();
		activity.getResources().getValue(R.dimen.p_dialog3, val3, true);
		final float p4 = val3.getFloat();
		span3.setSpan(new RelativeSizeSpan(p4), 0, span3.length(), 0);

		// AlertDialog.show must run on the activity's UI thread.
		new AlertDialog.Builder(activity)
        .setTitle(span1)
        .setMessage(span)
        .setPositiveButton(span2, new UpdateYesClickListener(activity))
        .setNegativeButton(span3, new UpdateDialogLaterListener(this))
        .show();
	}
}
