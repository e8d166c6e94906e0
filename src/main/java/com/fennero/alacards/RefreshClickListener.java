/*
 * Handles a title-bar Refresh tap with a 3-second guard. If the network check passes it refreshes
 * the current tab, otherwise it shows a toast.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.elmevel.intouch.alacards.data.BalanceState;

import java.util.Timer;

final class RefreshClickListener
  implements View.OnClickListener {

  private wardUPMain owner;

  RefreshClickListener(wardUPMain owner) { this.owner = owner; }


  public final void onClick(View v) {
    // A non-null refreshTimer means a click was taken under 3000 ms ago, so this one is ignored;
    // ResetRefreshTimerTask clears it on the Timer's thread.
    if (this.owner.refreshTimer == null) {
      // Ignore further clicks for 3 secs
      this.owner.refreshTimer = new Timer();
      // The guard is set before the network check, so a failed check also blocks clicks for 3
      // seconds.
      this.owner.refreshTimer.schedule(
        new ResetRefreshTimerTask(this.owner), 3000);

      if (this.owner.checkNetwork()) {
        // Check network before refresh
        Activity ac = this.owner.getLocalActivityManager().getActivity(
          this.owner.tabHost.getCurrentTabTag());
        // Indices follow the addTab order in wardUPMain, and ac is cast to that tab's activity
        // type; tab 4 does nothing.
        switch (this.owner.tabHost.getCurrentTab()) {
        case 0: // Point
          BalanceState.getInstance().setChanged(true);
          ((TabWalletActivity) ac).refreshPoints();
          break;

        case 1: // Add card
          // Cards
          if (TabAddCardActivityGroup.isActive()) {
            EventBus.getInstance().dispatch(
              "Refresh card category", "");
          } else {
            EventBus.getInstance().dispatch("Force refresh", "");
          }
          break;

        case 2: // Message
          ((TabMessageActivity) ac).loadMessages();
          break;

        case 3: // Voucher
          ((TabVoucherActivity) ac).loadVouchers();
          break;
        }

      } else {
        Toast.makeText(this.owner,
          "Please check your Internet connection", Toast.LENGTH_SHORT)
          .show();
      }
    }
  }

}
