/*
 * Starts or stops the spinning imgLoading view on the main screen when its event fires. The
 * payload must be an Integer: 0 starts the spinner, 1 stops it, and any other number changes
 * nothing.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Callback event for loading data indicator
 */
final class LoadingIndicatorCallback extends EventCallback {
    private wardUPMain activity;

    LoadingIndicatorCallback(wardUPMain activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onEvent(Object param) {
        final ImageView loadingIndicator = (ImageView) activity.findViewById(R.id.imgLoading);

        switch ((Integer) param) {

            // start loading indicator
            case 0:
                loadingIndicator.setVisibility(View.VISIBLE);
                // create rotating animation
                final RotateAnimation rotate = new RotateAnimation(0, 359,  
                        loadingIndicator.getWidth()/2, loadingIndicator.getHeight()/2);  
                // The linear interpolator keeps each 700 ms turn at an even speed, repeating
                // without end; the pivot is the view's centre in pixels, taken from its current
                // width and height.
                rotate.setInterpolator(new LinearInterpolator());  
                rotate.setRepeatCount(Animation.INFINITE);  
                rotate.setDuration(700); 
                loadingIndicator.startAnimation(rotate); 
                break;

            // stop loading indicator
            case 1:
                loadingIndicator.setVisibility(View.INVISIBLE);
                loadingIndicator.setAnimation(null);
                break;
        }
    }
}
