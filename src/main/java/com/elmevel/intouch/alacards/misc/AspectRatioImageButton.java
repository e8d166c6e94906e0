/*
 * Sizes an image button so that its height follows the drawable's aspect ratio at whatever width
 * the parent offers. It falls back to normal ImageButton measuring when there is no drawable or
 * the drawable has no intrinsic size.
 */
package com.elmevel.intouch.alacards.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class AspectRatioImageButton extends ImageButton {

    public AspectRatioImageButton(Context context) {
        super(context);
    }

    public AspectRatioImageButton(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public AspectRatioImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Drawables without an intrinsic size report -1, which would give a negative height or a
        // division by zero.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0 || getDrawable().getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored. For example, a width of 300 with a 200x100 drawable gives
        // 300*100/200 = 150.
        int calculatedHeight = originalWidth * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
        int finalWidth = originalWidth;
        int finalHeight = calculatedHeight;
        setMeasuredDimension(finalWidth,finalHeight);
    }
}
