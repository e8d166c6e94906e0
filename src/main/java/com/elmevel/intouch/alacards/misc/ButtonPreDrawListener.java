/*
 * A pre-draw callback that copies the layout params' width and height from the button's imageView
 * into the button's width and height fields, which the next onMeasure reads. It returns true so
 * the draw goes ahead, and it is never removed, so the copy repeats before every draw.
 */
package com.elmevel.intouch.alacards.misc;

import android.view.ViewTreeObserver;

final class ButtonPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    private AspectRatioImageButton2 button;

    ButtonPreDrawListener(AspectRatioImageButton2 button)
    {
        this.button = button;
    }

    @Override
    public final boolean onPreDraw()
    {
        button.height = button.imageView.getLayoutParams().height;
        button.width = button.imageView.getLayoutParams().width;
        return true;
    }
}
