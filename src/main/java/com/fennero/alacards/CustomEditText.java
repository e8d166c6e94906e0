/*
 * An EditText that loads Roboto-Regular from assets, with no layout-editor check. It makes itself
 * enabled, focusable, focus-requesting and cursor-visible over a transparent_white background, and
 * grows its text on screens wider than 320dp. It then attaches a CustomEditTextTextWatcher and a
 * CustomEditTextTouchListener, each given this view. Every constructor passes its own arguments to
 * the superclass before calling initView.
 */
package com.fennero.alacards;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.EditText;

public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
		initView(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		Typeface fontFace = Typeface.createFromAsset(context.getAssets(),
				"Roboto-Regular.ttf");
		setTypeface(fontFace);
		setFocusable(true);
		setEnabled(true);
		setFocusableInTouchMode(true);
		requestFocusFromTouch();
		setBackgroundResource(R.color.transparent_white);
		setCursorVisible(true);
		// Scale the text with the screen width, relative to a 320dp baseline
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		float newDpWidth = displayMetrics.widthPixels / displayMetrics.density;
		float originalTextSize = this.getTextSize() / displayMetrics.density;
		float newTextSize = originalTextSize * (newDpWidth / 320);

		// The size never shrinks: at 320dp or narrower it stays as loaded, while at 400dp a size
		// of 14 becomes 14 * 400 / 320 = 17.5.
		float fontScaledSize = originalTextSize;
		if (newTextSize < fontScaledSize || newDpWidth <= 320) {
			newTextSize = fontScaledSize;
		}
		this.setTextSize(newTextSize);
		this.addTextChangedListener(new CustomEditTextTextWatcher(this));
		setOnTouchListener(new CustomEditTextTouchListener(this));
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
	}

}
