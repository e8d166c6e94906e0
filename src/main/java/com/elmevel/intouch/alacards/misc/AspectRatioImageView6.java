/*
 * An image view that enlarges its layout-param size in proportion to the screen width, with 320 dp
 * as the baseline. ImageViewPreDrawListener is registered on the first measure and copies the
 * layout params' width and height into the width and height fields before each draw. Until both
 * fields hold positive pixel sizes, the view measures as a plain ImageView.
 */
package com.elmevel.intouch.alacards.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class AspectRatioImageView6 extends ImageView {

    ImageView imageView;
    int height;
    int width;


    public AspectRatioImageView6(Context context) {
        super(context);
    }

    public AspectRatioImageView6(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public AspectRatioImageView6(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    /* Record the layout height and width of this view before it is drawn (one listener does it) */
        if (imageView == null) {
            // The view must have an id: the lookup matches this view's own id, and a view with no
            // id yields null here.
            imageView = (ImageView) findViewById(getId());
            ViewTreeObserver vto = imageView.getViewTreeObserver();
            vto.addOnPreDrawListener(new ImageViewPreDrawListener(this));
        }
        // This check also screens out stored MATCH_PARENT (-1) and WRAP_CONTENT (-2) values.
        if (width <= 0 || height <= 0) {
            /* Not recorded yet, or match_parent/wrap_content: measure as a plain ImageView */
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        float currentSizePercentage = displayMetrics.widthPixels / displayMetrics.density / 320.0F;

    /* Find the new size based on current size percentage */
        float desiredWidth = width * currentSizePercentage;
        // Example: on a 411 dp screen the scale is 1.284375, so a width of 150 and height of 80
        // become 192 x 102 after the int cast.
        float desiredHeight = currentSizePercentage * height;

        // On screens of 320 dp or less, or whenever scaling would shrink the view, the recorded
        // size is kept.
        if(desiredWidth < width || displayMetrics.widthPixels/displayMetrics.density <= 320) {
            desiredWidth = width;
            desiredHeight = height;
        }

        setMeasuredDimension((int) desiredWidth,(int) desiredHeight);
    }
}
