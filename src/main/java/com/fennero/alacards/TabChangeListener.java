package com.fennero.alacards;

import android.view.View;
import android.widget.TabHost;

final class TabChangeListener
  implements TabHost.OnTabChangeListener {

  private wardUPMain owner;

  TabChangeListener(wardUPMain owner) { this.owner = owner; }


  /**
   * Re-checks the network on every tab switch, then applies per-tab title button rules.
   */
  public final void onTabChanged(String tabId) {
    this.owner.checkNetwork();

    // Only tabs 1 and 4 change the title buttons here; other tabs keep whatever state they had
    // before.
    if (this.owner.tabHost.getCurrentTab() == 1) {
      // The Add Card tab
      if (TabAddCardActivityGroup.isActive()) {
        // If still in Add Card screen, disable Back
        EventBus.getInstance().dispatch("Back Disable", Integer.valueOf(1));

      } else {
        EventBus.getInstance().dispatch("Back Enable", Integer.valueOf(1));
      }
    } else if (this.owner.tabHost.getCurrentTab() == 4) {
      // Disable both Back and Refresh for Settings Tab
      this.owner.refreshButton.setVisibility(View.INVISIBLE);
      this.owner.backButton.setVisibility(View.INVISIBLE);
    }
  }

}
