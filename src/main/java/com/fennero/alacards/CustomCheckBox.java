/*
 * A CheckBox that, outside the layout editor, switches to the Roboto-Regular font from the app's
 * assets and enlarges its text on screens wider than 320dp. Both shorter constructors chain into
 * the three-argument one, which passes only context and attrs to the superclass.
 */
package com.fennero.alacards;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.CheckBox;

public class CustomCheckBox extends CheckBox {

	public CustomCheckBox(Context context) {
		this(context, null);
	}

	public CustomCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		if (!isInEditMode()) {
			Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");
			setTypeface(typeFace);
			// Scale the text with the screen width, relative to a 320dp baseline
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			float newDpWidth = displayMetrics.widthPixels
					/ displayMetrics.density;
			float originalTextSize = this.getTextSize()
					/ displayMetrics.density;
			// Example: a 1080px screen at density 3 is 360dp; a 42px text becomes 14 after
			// dividing by density, then 14 * 360 / 320 = 15.75, which setTextSize reads as sp.
			float newTextSize = originalTextSize * (newDpWidth / 320);

			if (newTextSize < originalTextSize || newDpWidth <= 320) {
				newTextSize = originalTextSize;
			}
			this.setTextSize(newTextSize);
		}
	}

}
