/*
 * Handles a tap on the merchant info view by branching on the activity's registerMethod, compared
 * case-insensitively. "coming_soon" shows a non-cancelable alert. "exist", "new" and "temp" either
 * send the add-card request at once or take a further step first. "both" and any other value open
 * the add-card dialog. All state is read from and written to fields of
 * AddCardMerchantInfoDialogActivity.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;

final class MerchantInfoClickListener
  implements View.OnClickListener {

  /**
   * Package-private so MerchantInfoTask can reach the activity through its parent listener.
   */
  AddCardMerchantInfoDialogActivity activity;

  MerchantInfoClickListener(AddCardMerchantInfoDialogActivity activity) {
    this.activity = activity;
  }


  @Override
  public final void onClick(View v) {
    // registerMethod must be non-null; a null value throws before any branch runs.
    if (this.activity.registerMethod.equalsIgnoreCase
      ("coming_soon")) {
      SpannableString stringToSpan = new SpannableString(
        this.activity.getString(R.string.updating_point));
      // getValue with resolveRefs true follows resource references, and getFloat reads the raw
      // data as a float, so each p_dialog dimen must hold a plain float value.
      TypedValue outValue = new TypedValue();
      this.activity.getResources().getValue(R.dimen.p_dialog,
        outValue, true);
      float proportion = outValue.getFloat();
      stringToSpan.setSpan(new RelativeSizeSpan(proportion), 0,
        stringToSpan.length(), 0);

      // This replaces the span built above, so the dialog message is this fixed text scaled by
      // p_dialog2.
      stringToSpan = new SpannableString("Coming Soon. Please try again later");
      outValue = new TypedValue();
      this.activity.getResources().getValue(R.dimen.p_dialog2,
        outValue, true);
      proportion = outValue.getFloat();
      stringToSpan.setSpan(new RelativeSizeSpan(proportion), 0,
        stringToSpan.length(), 0);

      // The positive button label is scaled separately by p_dialog3.
      SpannableString stringToSpan2 = new SpannableString("Ok");
      TypedValue outValue2 = new TypedValue();
      this.activity.getResources().getValue(R.dimen.p_dialog3,
        outValue2, true);
      float proportion2 = outValue2.getFloat();
      stringToSpan2.setSpan(new RelativeSizeSpan(proportion2), 0,
        stringToSpan2.length(), 0);
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      // Not cancelable, so Back and outside taps can't close it; only Ok, whose listener dismisses
      // it.
      builder
        .setMessage(stringToSpan)
        .setCancelable(false)
        .setPositiveButton(stringToSpan2,
          new DismissDialogListener2(this));
      builder.create().show();

    } else if (this.activity.registerMethod.equalsIgnoreCase
      ("exist")) {
      // For "exist": if existAction is "yes", the add-card request is sent at once with method
      // "0". Otherwise the member confirmation screen opens. existAction must be non-null.
      if (this.activity.existAction.equalsIgnoreCase
        ("yes")) {
        // Kept on the activity, where RetryDialogClickListener later reads it.
        this.activity.method = "0";
        this.activity.requestAddCard("exist_action", this.activity.method);
      } else {
        this.activity.openAddCardMemberedConfirm(
          this.activity.merchantName, this.activity.token,
          this.activity.merchantLogo, this.activity.shortDescription,
          this.activity.merchantId, this.activity.merchantFbId,
          this.activity.descriptionExisting,
          this.activity.existingCodeShow,
          this.activity.existingPassShow,
          this.activity.registerMethod);
      }

    } else if (this.activity.registerMethod.equalsIgnoreCase
      ("new")
      || this.activity.registerMethod.equalsIgnoreCase
      ("temp")) {
      // For "new" or "temp": if newAction is "yes", the request is sent directly with method "1".
      // Otherwise merchant info is fetched first, with an empty logo id.
      if (this.activity.newAction.equalsIgnoreCase
        ("yes")) {
        this.activity.method = "1";
        this.activity.requestAddCard(
          "new", this.activity.method);
      } else {
        // MerchantInfoTask shows dialog 1 before the request and hands the JSON reply to
        // handleMerchantInfo.
        String logoId = "";
        new MerchantInfoTask(this, this.activity.token,
          logoId, this.activity.merchantId).execute();
      }

    } else if (this.activity.registerMethod.equalsIgnoreCase
      ("both")) {
      // Same action as the fallback branch below.
      this.activity.openAddCardDialog();

    } else {
      this.activity.openAddCardDialog();
    }
  }

}
