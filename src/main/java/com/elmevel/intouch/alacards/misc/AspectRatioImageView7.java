/*
 * Scales the offered height by the screen width in dp divided by 320, and derives the width from
 * the drawable's aspect ratio; the width spec is ignored.
 */
package com.elmevel.intouch.alacards.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class AspectRatioImageView7 extends ImageView {

    public AspectRatioImageView7(Context context) {
        super(context);
    }

    public AspectRatioImageView7(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public AspectRatioImageView7(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        float currentSizePercentage = (float) displayMetrics.widthPixels / (float) displayMetrics.density / (float) 320;

        float desiredHeight = currentSizePercentage * originalHeight;

        int resizeHeight = (int) desiredHeight;
        // Example: a height spec of 100 on a 360 dp screen gives 112.5, so the height is 112 and,
        // for a 300x150 drawable, the width is 300*112.5/150 = 225.
        int resizeWidth = (int) (getDrawable().getIntrinsicWidth() * desiredHeight / getDrawable().getIntrinsicHeight());

        setMeasuredDimension(resizeWidth,resizeHeight);
    }
}
