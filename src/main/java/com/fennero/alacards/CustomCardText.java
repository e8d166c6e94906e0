/*
 * A TextView that draws with the halter1.ttf asset font and scales the text size from its layout
 * by screen width against a 320dp baseline. Text is never made smaller, and screens 320dp wide or
 * narrower keep the original size.
 */
package com.fennero.alacards;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class CustomCardText extends TextView {

	public CustomCardText(Context context) {
		this(context, null);
	}

	public CustomCardText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomCardText(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs);
		// Skipped in the layout editor preview, where the font and scaling would not be applied.
		if (!isInEditMode()) {
			 Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "halter1.ttf");
			    this.setTypeface(myTypeface);
			    
			    DisplayMetrics metrics = getResources().getDisplayMetrics();
			    
		        float sWidth = metrics.widthPixels / metrics.density;
		        
		        float scale = sWidth / 320;
			    
				// getTextSize returns pixels; dividing by density gives units for
				// setTextSize(float). For example, 14 at 360dp wide becomes 14 × 1.125 = 15.75.
				float dpi = getTextSize() / metrics.density;
				float newDpi = dpi * scale;
				if(newDpi < dpi)
					newDpi = dpi;
				// Widths of 320dp or less keep the original size even when the scale is below 1.
				if(sWidth <= 320)
					newDpi = dpi;				
			    this.setTextSize(newDpi);
		}
	}
}
