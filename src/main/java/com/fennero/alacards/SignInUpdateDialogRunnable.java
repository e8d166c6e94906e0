/*
 * Builds and shows the app update alert on SignIN. It first dismisses dialog 2, then scales the
 * title, the given message and the Yes and Later labels by factors read from dimension resources.
 * Yes is wired to UpdateYesClickListener and Later to UpdateLaterClickListener. Any exception ends
 * the run silently, including dismissDialog failing when dialog 2 is not showing, and in that case
 * no alert appears.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

final class SignInUpdateDialogRunnable implements Runnable {
	SignIN signIn;
	private final String message;

    SignInUpdateDialogRunnable(SignIN signIn, String message) {
		this.signIn = signIn;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			signIn.dismissDialog(2);
			
			SpannableString span1 = new SpannableString("Application Update");
			final TypedValue val1 = new TypedValue();
			// With resolveRefs true the resource is resolved into the TypedValue, and getFloat
			// reads it as a float. A factor of 1.5 draws the title at 150% of its normal size.
			signIn.getResources().getValue(R.dimen.p_dialog, val1, true);
			final float p1 = val1.getFloat();
			span1.setSpan(new RelativeSizeSpan(p1), 0, span1.length(), 0);
			
			SpannableString span = new SpannableString(message);
			final TypedValue value = new TypedValue();
			signIn.getResources().getValue(R.dimen.p_dialog2, value, true);
			final float p2 = value.getFloat();
			span.setSpan(new RelativeSizeSpan(p2), 0, span.length(), 0);
			
			SpannableString span2 = new SpannableString("Yes");
			final TypedValue val2 = new TypedValue();
			signIn.getResources().getValue(R.dimen.p_dialog3, val2, true);
			final float p3 = val2.getFloat();
			span2.setSpan(new RelativeSizeSpan(p3), 0, span2.length(), 0);
			
			SpannableString span3 = new SpannableString("Later");
			final TypedValue val3 = new TypedValue();
			// Later reads p_dialog3 again, so both buttons share one scale factor.
			signIn.getResources().getValue(R.dimen.p_dialog3, val3, true);
			final float p4 = val3.getFloat();
			span3.setSpan(new RelativeSizeSpan(p4), 0, span3.length(), 0);
			
			new AlertDialog.Builder(signIn)
			.setTitle(span1)
			.setMessage(span)
			.setPositiveButton(span2, new UpdateYesClickListener(signIn))
			.setNegativeButton(span3, new UpdateLaterClickListener(this))
			.show();
		} catch (Exception e) {
			//Do nothing
		}
	}
}
