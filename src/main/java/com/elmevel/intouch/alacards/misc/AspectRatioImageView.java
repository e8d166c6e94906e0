/*
 * An image view whose height comes from the offered width and the drawable's intrinsic aspect
 * ratio, ignoring the parent's height spec.
 */
package com.elmevel.intouch.alacards.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int finalWidth = originalWidth;
        // Uses integer arithmetic: a width of 320 with a 400x300 drawable gives 320*300/400 = 240.
        // A drawable with positive intrinsic sizes must be set before measuring.
        int calculatedHeight = originalWidth * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
        int finalHeight = calculatedHeight;
        setMeasuredDimension(finalWidth,finalHeight);
    }
}
