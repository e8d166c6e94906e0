/*
 * Measures an image view so that the drawable keeps its aspect ratio and the result fits inside
 * both the offered width and the offered height. It picks the side whose scale factor is smaller
 * and derives the other side from it.
 */
package com.elmevel.intouch.alacards.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView3 extends ImageView {

    public AspectRatioImageView3(Context context) {
        super(context);
    }

    public AspectRatioImageView3(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public AspectRatioImageView3(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth;
        int finalHeight;

        // Height is the limiting side: fill the height and scale the width
        if ((float)originalWidth / getDrawable().getIntrinsicWidth() > (float)originalHeight / getDrawable().getIntrinsicHeight())
        {
            finalHeight = originalHeight;
            finalWidth = originalHeight * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
        }
        else
        {
            // Fill the width and scale the height
            finalWidth = originalWidth;
            // Example: 300x400 offered for a 200x100 drawable gives 1.5 < 4.0, so the width is 300
            // and the height is 300*100/200 = 150.
            finalHeight = originalWidth * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
        }
        setMeasuredDimension(finalWidth,finalHeight);
    }
}
