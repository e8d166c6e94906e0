package com.fennero.alacards;

import android.content.DialogInterface;

/**
 * Closes the feedback thank-you dialog when Ok is pressed.
 */
final class FeedbackThanksOkListener implements
DialogInterface.OnClickListener {
	FeedbackThanksOkListener(FeedbackTask task) {
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
