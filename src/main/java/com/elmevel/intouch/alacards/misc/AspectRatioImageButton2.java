/*
 * Measures an image button by scaling the size from its layout params with the screen width,
 * taking 320 dp as the baseline. ButtonPreDrawListener copies the layout params' width and height
 * into the width and height fields before each draw. onMeasure then multiplies them by the screen
 * width in dp divided by 320; until the first copy happens, both fields are 0.
 */
package com.elmevel.intouch.alacards.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;

public class AspectRatioImageButton2 extends ImageButton {

    int width;
    int height;
    ImageView imageView;

    public AspectRatioImageButton2(Context context) {
        super(context);
    }

    public AspectRatioImageButton2(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public AspectRatioImageButton2(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Record the layout size of this view before it is drawn
        imageView = (ImageView) findViewById(getId());
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ButtonPreDrawListener(this));

        // Example: 1080 px at density 3 is 360 dp, which gives a scale of 1.125, so a recorded
        // width of 200 becomes 225.
        float currentSizePercentage = displayMetrics.widthPixels / displayMetrics.density / 320.0F;
        float desiredWidth = width * currentSizePercentage;
        float desiredHeight = currentSizePercentage * height;
        // Screens of 320 dp or narrower keep the recorded size, so the button never shrinks below
        // it. Both measure specs are ignored.
        if (desiredWidth < width || displayMetrics.widthPixels / displayMetrics.density <= 320) {
            desiredWidth = width;
            desiredHeight = height;
        }

        setMeasuredDimension((int) desiredWidth,(int) desiredHeight);
    }
}
