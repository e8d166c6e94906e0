/*
 * Submit handler for the wish list dialog. It reads the typed text from the dialog that the
 * category listener built, stores it on the add-card activity, and starts a WishlistTask bound to
 * that activity with a single placeholder argument when the text is non-empty.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class WishSubmitClickListener implements View.OnClickListener {

	private CategoryClickListener listener;

	@Override
	public final void onClick(View v) {
		// The wish text is written into activity.wishText. Empty text shows a toast and starts no
		// task.
		listener.adapter.activity.wishText = ((EditText) listener.adapter.activity.wishDialog
				.findViewById(R.id.edtContent)).getText().toString();
		// Only an exactly empty string is refused; text made only of spaces still starts the task.
		if (!listener.adapter.activity.wishText.equals(""))
			new WishlistTask(listener.adapter.activity, (byte) 0)
					.execute(new String[] { "" });
		else {
			Toast.makeText(listener.adapter.activity,
					"Please write your wish before submit.", Toast.LENGTH_SHORT).show();
		}
	}

	WishSubmitClickListener(CategoryClickListener listener) {
		super();
		this.listener = listener;
	}

}
