/*
 * Stand-in for the DragSortListView library's drag-scroll profile as the app implements it
 * (obfuscated com.mobeta.android.dslv.j; a(w) = getSpeed).
 */
package com.mobeta.android.dslv;

public interface j extends DragSortListView.DragScrollProfile {
}
