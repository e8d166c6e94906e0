/*
 * Dialog button listener that just closes its dialog; the task argument is never stored.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class DismissClickListener3 implements
DialogInterface.OnClickListener {
	DismissClickListener3(FeedbackTask task) {
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
