/*
 * Stand-in for the DragSortListView library's drop listener as the app implements it (obfuscated
 * com.mobeta.android.dslv.o; a(from, to) = drop).
 */
package com.mobeta.android.dslv;

public interface o extends DragSortListView.DropListener {
}
