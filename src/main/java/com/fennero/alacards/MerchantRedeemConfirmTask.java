/*
 * Sends a coupon redemption for the confirm screen and turns the outcome into popups, events and
 * balance updates. onPreExecute shows dialog 1, and doInBackground calls CardApi.redeemCoupon and
 * stores the response and its success flag on the activity. onPostExecute then reads those fields
 * back on the main thread to choose the success or failure path.
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.FeatureFlags;

final class MerchantRedeemConfirmTask extends AsyncTask
{
  private MerchantRedeemConfirmActivity activity;

  private MerchantRedeemConfirmTask(MerchantRedeemConfirmActivity activity)
  {
    this.activity = activity;
  }

  /**
   * This constructor is visible to the package. The byte argument is ignored and only tells this
   * overload apart from the private constructor.
   */
  MerchantRedeemConfirmTask(MerchantRedeemConfirmActivity activity, byte unused)
  {
    this(activity);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // The device ID from TelephonyManager and the activity's scriptResult go with the request, and
    // the literal "1" is passed unchanged.
    this.activity.response = CardApi.redeemCoupon(this.activity.token, this.activity.merchantId, this.activity.memberId, this.activity.redemCode, "1", ((TelephonyManager)this.activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), this.activity.scriptResult);
    this.activity.success = this.activity.response.isSuccess();
    return null;
  }

  protected final void onPostExecute(Object paramObject)
  {
    // Success path: it notifies listeners, enables the feature flag, asks BalanceState to refresh
    // and marks the balance, then opens the success popup with the voucher description.
    if (this.activity.success)
    {
      EventBus.getInstance().dispatch("RedeemConfirmOk", "");
      EventBus.getInstance().dispatch("RedeemVoucherSuccess", "");
      FeatureFlags.getInstance().setEnabled(true);
      BalanceState.getInstance().refreshBalance(this.activity.token, this.activity.merchantId, this.activity.memberId);
      BalanceState.getInstance().setChanged(true);
      BalanceState.getInstance().setEnabled(true);
      BalanceState.getInstance().setActive(true);
      Intent localIntent = new Intent(this.activity.context, PopupRedeemSuccessActivity.class);
      localIntent.putExtra("text_display", this.activity.getString(R.string.redeem_success));
      localIntent.putExtra("VoucherDesc", this.activity.response.getVoucherDesc());
      localIntent.putExtra("MerchantName", this.activity.merchantName);
      localIntent.putExtra("CardImage", this.activity.cardImage);
      try
      {
        // dismissDialog throws if dialog 1 was never shown, so the error is only logged and the
        // popup still opens.
        this.activity.dismissDialog(1);
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      this.activity.startActivity(localIntent);
      return;
    }
    Intent localIntent2 = new Intent(this.activity.context, PopUpActivity.class);
    // A null or empty server message falls back to the redeem_not_success string.
    if ((this.activity.response.getMessage() == null) || (this.activity.response.getMessage().isEmpty()))
      localIntent2.putExtra("text_display", this.activity.getString(R.string.redeem_not_success));
    else
      localIntent2.putExtra("text_display", this.activity.response.getMessage());
    // Only a non-empty error code reports the failure to the activity and sends
    // RedeemVoucherFailed.
    if ((this.activity.response.getErrorCode() != null) && (!this.activity.response.getErrorCode().isEmpty()))
    {
      this.activity.notifyFailure(this.activity.redemCode, this.activity.response.getErrorCode());
      EventBus.getInstance().dispatch("RedeemVoucherFailed", "");
    }
    localIntent2.putExtra("image_display", R.drawable.status_ico_wait);
    try
    {
      this.activity.dismissDialog(1);
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
    // Started for a result with request code 101, unlike the success popup.
    this.activity.startActivityForResult(localIntent2, 101);
  }

  protected final void onPreExecute()
  {
    this.activity.showDialog(1);
  }
}
