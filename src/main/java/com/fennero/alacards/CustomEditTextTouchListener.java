/*
 * Reads and discards the field's selection start, then returns false so the field still handles
 * the touch itself.
 */
package com.fennero.alacards;

import android.view.MotionEvent;
import android.view.View;

final class CustomEditTextTouchListener implements View.OnTouchListener {
	private CustomEditText editText;
	CustomEditTextTouchListener(CustomEditText editText) {
		this.editText	= editText;
	}
	public final boolean onTouch(View v, MotionEvent event) {
		editText.getSelectionStart();
		return false;
	}
}
