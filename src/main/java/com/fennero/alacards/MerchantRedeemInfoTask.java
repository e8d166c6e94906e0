/*
 * Runs the redeem call for the info screen on a background thread and shows the outcome as a
 * popup. onPreExecute shows dialog 1, and doInBackground stores the CardApi response and its
 * success flag on the activity. onPostExecute reads them back on the main thread.
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;

/**
 * Redeem request for the info screen. It sends the page data in scriptResult and leaves the outcome
 * in activity.response and activity.success.
 */
final class MerchantRedeemInfoTask extends AsyncTask
{
  private MerchantRedeemInfoActivity activity;

  private MerchantRedeemInfoTask(MerchantRedeemInfoActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; it only gives callers outside the class a constructor.
   */
  MerchantRedeemInfoTask(MerchantRedeemInfoActivity activity, byte unused)
  {
    this(activity);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Same request as the confirm screen: the device ID from TelephonyManager, the literal "1",
    // and the page data in scriptResult.
    this.activity.response = CardApi.redeemCoupon(this.activity.token, this.activity.merchantId, this.activity.memberId, this.activity.redemCode, "1", ((TelephonyManager)this.activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), this.activity.scriptResult);
    this.activity.success = this.activity.response.isSuccess();
    return null;
  }

  /**
   * Success sends only "RedeemVoucherSuccess" and refreshes the balance of this card.
   * Failure shows the server message as it arrives.
   */
  protected final void onPostExecute(Object paramObject)
  {
    if (this.activity.success)
    {
      EventBus.getInstance().dispatch("RedeemVoucherSuccess", "");
      BalanceState.getInstance().refreshBalance(this.activity.token, this.activity.merchantId, this.activity.memberId);
      BalanceState.getInstance().setChanged(true);
      Intent localIntent = new Intent(this.activity.context, PopupRedeemSuccessActivity.class);
      localIntent.putExtra("text_display", this.activity.getString(R.string.redeem_success));
      localIntent.putExtra("VoucherDesc", this.activity.response.getVoucherDesc());
      // The popup's MerchantName extra comes from cardName, and CardImage comes from the small
      // card image.
      localIntent.putExtra("MerchantName", this.activity.cardName);
      localIntent.putExtra("CardImage", this.activity.cardImageSmall);
      try
      {
        // Dialog 1 may not be showing; the exception is logged so the popup still opens.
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
    // There is no fallback text here, so a null message is put into the extra as null.
    localIntent2.putExtra("text_display", this.activity.response.getMessage());
    localIntent2.putExtra("image_display", R.drawable.status_ico_wait);
    try
    {
      this.activity.dismissDialog(1);
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
    // Started with plain startActivity, so no result comes back to this activity.
    this.activity.startActivity(localIntent2);
  }

  protected final void onPreExecute()
  {
    this.activity.showDialog(1);
  }
}
