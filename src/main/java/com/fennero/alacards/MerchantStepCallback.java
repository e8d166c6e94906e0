package com.fennero.alacards;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class MerchantStepCallback
  extends BaseJsonArrayTask {

  private final String source;
  private AddCardMerchantInfoDialogActivity activity;


  /**
   * level is ignored, and the base task always receives 0.
   */
  MerchantStepCallback(AddCardMerchantInfoDialogActivity activity,
    Context context, String token, int level, String accountId, String title, 
    String source) {
    super(context, token, 0, accountId, title);
    this.activity = activity;
    this.source = source;
  }


  @Override
  public final void onJsonArrayLoaded(JSONObject[] jsonItems) {
    // A null array skips everything. requestCode gets the item count, and position must index into
    // jsonItems.
    if (jsonItems != null) {
      this.activity.requestCode = jsonItems.length;
      // A missing "step" or "message" key aborts after requestCode is set. A non-numeric step
      // throws NumberFormatException, which is not caught here.
      try {
        this.activity.resultCode = Integer.parseInt(jsonItems[position]
          .getString("step"));
        this.activity.updatingMessage = jsonItems[position]
          .getString("message");
        this.activity.jsonItems = jsonItems;
        this.activity.openMerchantStep(this.activity.jsonItems,
          position, accountId, merchantId, this.activity.updatingMessage,
          this.source);

      } catch (JSONException ex) { ex.printStackTrace(); }
    }
  }

}
