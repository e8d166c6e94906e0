/*
 * A RadioButton that, except in the layout editor, uses the Roboto-Regular asset font and grows
 * its text in proportion to screens wider than 320dp, never below the loaded size. The two shorter
 * constructors delegate to the three-argument one, and setRoundCornerBacgroundColor can later
 * replace the background with a filled rounded rectangle.
 */
package com.fennero.alacards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RadioButton;

public class CustomRadioButton extends RadioButton {

	public CustomRadioButton(Context context) {
		this(context, null);
	}

	public CustomRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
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
			float newTextSize = originalTextSize * (newDpWidth / 320);

			if (newTextSize < originalTextSize || newDpWidth <= 320) {
				newTextSize = originalTextSize;
			}
			this.setTextSize(newTextSize);

		}

	}
	
	/**
	 * Takes hex digits without the leading '#', such as "FF0000"; Color.parseColor throws
	 * IllegalArgumentException for text it cannot parse. The corner radius of 10 is in pixels, so
	 * it does not scale with density.
	 */
	public void setRoundCornerBacgroundColor(String hex) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(10);
        shape.setColor(Color.parseColor("#" + hex));
        setBackgroundDrawable(shape);
    }

}
