/*
 * Stand-in for the DragSortListView library's com.mobeta.android.dslv.DragSortListView: a ListView
 * whose rows are dragged to another place. A row pressed and let go over another row is dropped
 * there: the DropListener gets (from, to); while a row is dragged near the top or bottom edge the
 * list scrolls at the DragScrollProfile's speed. moveItem(from, to) drops without a drag.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	/** w, from 0 to 1, is how deep into the edge region the drag is. */
	public interface DragScrollProfile {
		float getSpeed(float w);
	}

	private DropListener dropListener;
	private DragScrollProfile dragScrollProfile;
	private int dragFrom = INVALID_POSITION;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setDragScrollProfile(DragScrollProfile profile) {
		dragScrollProfile = profile;
	}

	public void moveItem(int from, int to) {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		if (dropListener != null && from >= 0 && from < count && to >= 0 && to < count) {
			dropListener.drop(from, to);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int position = pointToPosition((int) event.getX(), (int) event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragFrom = position;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragFrom == INVALID_POSITION) {
				break;
			}
			float edge = getHeight() / 4f;
			if (dragScrollProfile != null && edge > 0 && event.getY() < edge) {
				scrollListBy(-(int) dragScrollProfile.getSpeed(1 - event.getY() / edge));
			} else if (dragScrollProfile != null && edge > 0 && event.getY() > getHeight() - edge) {
				scrollListBy((int) dragScrollProfile.getSpeed(1 - (getHeight() - event.getY()) / edge));
			}
			return true;
		case MotionEvent.ACTION_UP:
			int from = dragFrom;
			dragFrom = INVALID_POSITION;
			if (from != INVALID_POSITION && position != INVALID_POSITION && position != from) {
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				moveItem(from, position);
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			dragFrom = INVALID_POSITION;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
