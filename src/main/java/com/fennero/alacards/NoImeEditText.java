/*
 * Edit field that reports it is not a text editor, so the system shows no soft keyboard for it,
 * and that enlarges its text on screens wider than 320dp.
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.EditText;

public class NoImeEditText extends EditText {
    public NoImeEditText(Context context) {
        super(context);
    }

    public NoImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        
        Resources resource = this.getResources();
    	DisplayMetrics dm = resource.getDisplayMetrics();
        float screenWidth = dm.widthPixels / dm.density;
        float scale = screenWidth/320;
  
        // The size is read in px and divided by density, then multiplied by width over 320 and
        // never made smaller. Only the two-argument constructor does this.
        float x = this.getTextSize()/ dm.density;
        float newx = x * scale;
        
 
        if ((newx < x) || ((dm.widthPixels / dm.density) <= 320)) {
        	newx = x;
        }
        
        
		
		this.setTextSize(newx);
		
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }
}
