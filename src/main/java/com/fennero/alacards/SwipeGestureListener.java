/*
 * Turns a fling into one swipe callback on its SwipeTouchListener. It picks the dominant axis and
 * requires both distance and speed above 100 on that axis.
 */
package com.fennero.alacards;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private SwipeTouchListener	owner;
	SwipeGestureListener(SwipeTouchListener owner) {
		this.owner	= owner;
	}
	@Override
	public final boolean onDown(MotionEvent e) {
		// Returning true on down makes SwipeTouchListener.onTouch report the touch as consumed, so
		// the view keeps sending the events that end in a fling.
		return true;
	}
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
		try {
			float diffY = e2.getY() - e1.getY();
			float diffX = e2.getX() - e1.getX();
			if (Math.abs(diffX) > Math.abs(diffY)) {
				if (Math.abs(diffX) > 100.0F && Math.abs(velocityX) > 100.0F) {
					if (diffX > 0) {
						owner.onSwipeRight();
					} else {
						owner.onSwipeLeft();
					}
				}
			} else {
				if (Math.abs(diffY) > 100.0F && Math.abs(velocityY) > 100.0F) {
					if (diffY > 0) {
						SwipeTouchListener.onSwipeDown();
					} else {
						SwipeTouchListener.onSwipeUp();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
