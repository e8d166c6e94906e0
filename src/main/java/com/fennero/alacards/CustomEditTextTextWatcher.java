/*
 * A TextWatcher whose callbacks are all empty; the constructor ignores its CustomEditText
 * argument, so registering it leaves text handling unchanged.
 */
package com.fennero.alacards;

import android.text.Editable;
import android.text.TextWatcher;

final class CustomEditTextTextWatcher implements TextWatcher {
	CustomEditTextTextWatcher(CustomEditText editText) {
	}
	public final void afterTextChanged(Editable s) {
	}
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
