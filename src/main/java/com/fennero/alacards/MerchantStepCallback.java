package com.fennero.alacards;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class MerchantStepCallback
  extends BaseJsonArrayTask {

  private final String method;
  private AddCardMerchantInfoDialogActivity activity;


  /**
   * level is ignored, and the base task always receives 0.
   */
  MerchantStepCallback(AddCardMerchantInfoDialogActivity activity,
    Context context, String action, int level, String token, String merchantId, 
    String method) {
    super(context, action, 0, token, merchantId);
    this.activity = activity;
    this.method = method;
  }


  @Override
  public final void onJsonArrayLoaded(JSONObject[] jsonItems) {
    // A null array skips everything. formTotal gets the item count, and position must index into
    // jsonItems.
    if (jsonItems != null) {
      this.activity.formTotal = jsonItems.length;
      // A missing "step" or "message" key aborts after formTotal is set. A non-numeric step
      // throws NumberFormatException, which is not caught here.
      try {
        this.activity.formStep = Integer.parseInt(jsonItems[position]
          .getString("step"));
        this.activity.updatingMessage = jsonItems[position]
          .getString("message");
        this.activity.formObjects = jsonItems;
        this.activity.openMerchantStep(this.activity.formObjects,
          position, token, merchantId, this.activity.updatingMessage,
          this.method);

      } catch (JSONException ex) { ex.printStackTrace(); }
    }
  }

}
