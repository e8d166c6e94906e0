/*
 * Feeds each touch event to a GestureDetector whose SwipeGestureListener calls back into this
 * object. Subclasses override onSwipeLeft and onSwipeRight, while the static up and down hooks are
 * empty.
 */
package com.fennero.alacards;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

	private final GestureDetector gestureDetector;

	public SwipeTouchListener(CoverWallet ctx) {
		gestureDetector = new GestureDetector(new SwipeGestureListener(this));
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public static void onSwipeUp() {
	}

	public static void onSwipeDown() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
}
