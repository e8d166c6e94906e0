/*
 * Sets the title-bar buttons for a "TabChange" event whose data is an Integer state code. Codes 0,
 * 2 and 3 hide Back and show Refresh. Code 1 shows Refresh and sets Back from whether the add-card
 * group is active, rebroadcasting the matching Back event. Code 2 also records a Google Analytics
 * event. Any other code shows Refresh only while the owner is online. The owner's package-private
 * fields are read and written directly.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.ImageButton;

import java.text.DateFormat;
import java.util.Date;

final class MainStateHandler
  extends EventCallback {

  private wardUPMain owner;

  MainStateHandler(wardUPMain owner) { this.owner = owner; }


  @Override
  public final void onEvent(Object data) {
    // The data is unboxed, so a null or non-Integer payload throws here.
    switch ((Integer) data) {
    case 0:
      // Disable Back
      this.owner.backButton.setVisibility(View.INVISIBLE);
      
      // Show Refresh
      owner.refreshButton.setVisibility(View.VISIBLE);
      break;
      
    case 1:
      ((ImageButton) this.owner.findViewById(R.id.btnRefresh))
        .setVisibility(View.VISIBLE);

      // Card tab
      if (TabAddCardActivityGroup.isActive()) {
        // Disable Back
        this.owner.backButton.setVisibility(View.INVISIBLE);

        // Disable Back if still in Add Card screen
        EventBus.getInstance().dispatch("Back Disable", Integer.valueOf(1));

      } else {
        // Enable Back otherwise
        this.owner.backButton.setVisibility(View.VISIBLE);

        // wardUPMain registers OnlineButtonCallback under this name.
        EventBus.getInstance().dispatch("Back Enable", Integer.valueOf(1));
      }
      break;
      
    case 2:
      // Disable Back
      this.owner.backButton.setVisibility(View.INVISIBLE);
      
      // Show Refresh
      this.owner.refreshButton.setVisibility(View.VISIBLE);

      // Track Alacards message displayed stat
      com.google.analytics.tracking.android.EasyTracker.getInstance(this.owner)
        .activityStart(this.owner);
      
      // Both names are reloaded from AppPrefs on each code-2 event. primaryName becomes
      // displayName when the check below passes, otherwise fallbackName does.
      this.owner.primaryName = AppPrefs.getUserId(this.owner);
      this.owner.fallbackName = AppPrefs.getFbId(this.owner);
      if (this.owner.primaryName != "" && this.owner.primaryName != null) {
        this.owner.displayName = this.owner.primaryName;
      } else {
        this.owner.displayName = this.owner.fallbackName;
      }
      
      DateFormat dateFormat = DateFormat.getDateTimeInstance();
      Date date = new Date();
      String sDate = dateFormat.format(date);
      // Sends one event with category Message, action Alacards, a label made of the formatted
      // date-time, a dash and the display name, and value 1.
      com.google.analytics.tracking.android.EasyTracker.getInstance(this.owner)
        .send(com.google.analytics.tracking.android.MapBuilder.createEvent
          ("Message", "Alacards", sDate+" - "+this.owner.displayName,
            new Long(1)).build());
      
      // Sends queued hits now rather than at the tracker's next periodic dispatch.
      com.google.analytics.tracking.android.EasyTracker.getInstance(this.owner).dispatchLocalHits();
      break;
      
    case 3:
      // Disable Back
      this.owner.backButton.setVisibility(View.INVISIBLE);
      
      // Show Refresh
      this.owner.refreshButton.setVisibility(View.VISIBLE);
      break;
      
    case 4:
      // Disable Refresh
      this.owner.refreshButton.setVisibility(View.INVISIBLE);
      
      // Show Refresh
      this.owner.refreshButton.setVisibility(View.VISIBLE);
      break;

    default:
      // isOnline is a Boolean that checkNetwork and OfflineStateShower switch; unboxing it relies
      // on its non-null initial value.
      if (this.owner.isOnline) {
        this.owner.refreshButton.setVisibility(View.VISIBLE);
      } else {
        this.owner.refreshButton.setVisibility(View.INVISIBLE);
      }
    }
  }

}
