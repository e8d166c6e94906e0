/*
 * A pre-draw callback that copies the layout params' width and height into the fields of
 * AspectRatioImageView6 before every draw. The copied values may be MATCH_PARENT or WRAP_CONTENT,
 * which that view's onMeasure screens out. Returning true lets the draw proceed.
 */
package com.elmevel.intouch.alacards.misc;

import android.view.ViewTreeObserver;

final class ImageViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    private AspectRatioImageView6 view;

    ImageViewPreDrawListener(AspectRatioImageView6 view)
    {
        this.view = view;
    }

    @Override
    public final boolean onPreDraw()
    {
        view.height = view.imageView.getLayoutParams().height;
        view.width = view.imageView.getLayoutParams().width;
        return true;
    }
}
