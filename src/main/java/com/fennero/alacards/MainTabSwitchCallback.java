package com.fennero.alacards;

import com.elmevel.intouch.alacards.data.SearchState;

/**
 * Callback event to switch between main tabs
 */
final class MainTabSwitchCallback extends EventCallback {
    private wardUPMain activity;

    MainTabSwitchCallback(wardUPMain activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onEvent(Object o) {
        // The category is cleared before switching, so the tab opens unfiltered. Any exception is
        // swallowed, and the switch may not happen.
        try {
            // clean selected category
            SearchState.getInstance().setCategoryId("");
            activity.tabHost.setCurrentTab(2);
        } catch (Exception e) {

        }
    }
}
