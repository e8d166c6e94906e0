/*
 * When a drag ends, moves the card at position from to position to in the sort adapter by removing
 * it and inserting it again.
 */
package com.fennero.alacards;

import com.elmevel.intouch.alacards.data.CardDetails;

final class SortDropListener implements com.mobeta.android.dslv.DragSortListView.DropListener {
    private SortCardActivity activity;

    SortDropListener(SortCardActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void drop(int from, int to) {
		// The card is read before removal, because removing it shifts the positions of the cards
		// after it.
		final CardDetails item = activity.cardAdapter.getCard(from);

		activity.cardAdapter.notifyDataSetChanged();
		activity.cardAdapter.removeCard(item);
		activity.cardAdapter.insertCard(item, to);
	}
}
