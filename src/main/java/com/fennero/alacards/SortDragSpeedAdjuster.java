/*
 * Gives the drag-sort list its auto-scroll speed for a drag position x.
 */
package com.fennero.alacards;

final class SortDragSpeedAdjuster implements com.mobeta.android.dslv.DragSortListView.DragScrollProfile {
    private SortCardActivity activity;

    SortDragSpeedAdjuster(SortCardActivity activity) {
        this.activity = activity;
    }

	@Override
	public final float getSpeed(final float x) {
		// Up to 0.8 the speed is 10 times x, so x 0.5 gives 5. Above that it is the card count
		// divided by 0.001, so x 0.9 with 12 cards gives 12000.
		return x > 0.8f ? activity.cardAdapter.getCount() / 0.001f : 10.0f * x;
	}
}
