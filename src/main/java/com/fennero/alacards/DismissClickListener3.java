package com.fennero.alacards;

import android.content.DialogInterface;

/**
 * Closes the feedback thank-you dialog when Ok is pressed.
 */
final class DismissClickListener3 implements
DialogInterface.OnClickListener {
	DismissClickListener3(FeedbackTask feedbacktask) {
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		dialogInterface.dismiss();
	}
}
