/*
 * Sends the claim request for the voucher held by VoucherClaimConfirmActivity off the UI thread
 * and reports the outcome. onPreExecute shows managed dialog 0, and doInBackground calls CardApi
 * with the activity's token, coupon id and cashier code. onPostExecute closes dialog 0, then
 * either thanks the user or forwards the server text to PopUpActivity. The activity's
 * loadingDialog is shared with the feedback listeners that start this task.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.elmevel.intouch.alacards.api.CardApi;

/**
 * Background task for sending a voucher claim request
 */
final class ClaimSubmitTask extends AsyncTask<String, Object, Object> {
    private VoucherClaimConfirmActivity activity;

    ClaimSubmitTask(VoucherClaimConfirmActivity activity) {
       
        this.activity = activity;
    }

    // <editor-fold desc="HTTP Communication">

    private String claimCoupon(String id, String cashierCode) {
       // Sends a "claim" call with the token, coupon id and cashier code.
       return CardApi.fetchCardMethod(activity.getToken(), "claim", id, cashierCode);

    }

    // </editor-fold>

    /***** Async Task *****/
    protected Object doInBackground(String... strings) {
        // The strings passed to execute are ignored; the coupon id and cashier code are read from
        // the activity when the task runs.
        return claimCoupon(VoucherClaimConfirmActivity.getCouponId(activity), VoucherClaimConfirmActivity.getCashierCode(activity));
    }

    protected void onPostExecute(Object res){
        String result = (String) res;

        // close loading dialog
        try {
            // dismissDialog throws if dialog 0 is not currently managed, so that failure is only
            // logged and the result is still handled.
            activity.dismissDialog(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Surrounding whitespace and letter case are ignored, so a reply of "0" with spaces around
        // it still counts as success.
        if (result.trim().equalsIgnoreCase("0")){
             // Feedback dialog
            activity.loadingDialog.dismiss();

            SpannableString ss1=  new SpannableString("Thank you for your feedback");
            TypedValue tv = new TypedValue();
            activity.getResources().getValue(R.dimen.p_dialog2, tv, true);
            float k = tv.getFloat();
            ss1.setSpan(new RelativeSizeSpan(k), 0, ss1.length(), 0);

            SpannableString ss2=  new SpannableString("Ok");
            TypedValue okValue = new TypedValue();
            activity.getResources().getValue(R.dimen.p_dialog3, okValue, true);
            float okScale = okValue.getFloat();
            ss2.setSpan(new RelativeSizeSpan(okScale), 0, ss2.length(), 0);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            // set dialog message
            dialogBuilder.setMessage(ss1)
                    .setPositiveButton(ss2, new ThankYouDismissListener(this));
            AlertDialog thankYouAlertDialog = dialogBuilder.show();
        }else{
            Intent intent = new Intent(activity.getApplicationContext(), 
                    PopUpActivity.class);
            // Any reply other than the success value becomes the popup text, shown with the
            // waiting status icon.
            intent.putExtra("text_display",result);
            intent.putExtra("image_display",R.drawable.status_ico_wait);
            activity.startActivity(intent);
        } 
    }

    protected void onPreExecute() {   
        // show loading dialog
        activity.showDialog(0);
    }
}
