/*
 * Ticks the voucher countdown once a second on the activity's timerHandler. Each run shows the
 * remaining time, lowers it by one and posts itself again. Once the count has reached zero, it
 * instead shows a non-cancellable expiry dialog whose OK button is handled by ExpiredOkListener.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

/**
 * Background task for updating countdown timer
 */
final class VoucherCountdownTask implements Runnable {
    VoucherInfoActivity activity;

    VoucherCountdownTask(VoucherInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        int oldTiming = activity.remainingSeconds;

        // The value is split before the decrement, so the screen shows the time this tick began
        // with. For example, 90061 seconds gives 1 day and 25 % 24 = 1 hour; 90061 % 3600 = 61
        // gives 1 minute and 1 second, printed as 1D 01:01:01.
        int upd_d = oldTiming/(60*60*24);
        int upd_h = (oldTiming/(60*60) % 24);
        int upd_m = (oldTiming%(60*60))/60;
        int upd_s = (oldTiming%(60*60))%60;

        // The count is clamped at zero, so a negative start value is reset to 0 instead of
        // counting further down.
        if(activity.remainingSeconds > 0) {
            activity.remainingSeconds--;
        }else{
            activity.remainingSeconds = 0;
        }

        activity.currentSeconds = activity.remainingSeconds;
        activity.countdownText.setText(String.format("%01dD %02d:%02d:%02d",upd_d, upd_h, upd_m, upd_s));
        if(activity.currentSeconds>=0){
            // The dialog fires one tick after the count reaches zero. With 1 second left the
            // display shows 00:00:01 and the count drops to 0, but upd_s is 1, so the task
            // reposts. On the next run upd_s and the count are both 0, and the dialog opens
            // without rescheduling, which ends the loop.
            if (upd_s==0&&(activity.currentSeconds==0)){
                 SpannableString ss1= new SpannableString("Voucher Expired");
                 TypedValue tv = new TypedValue();
                 activity.getResources().getValue(R.dimen.p_dialog, tv, true);
                 float k = tv.getFloat();
                 ss1.setSpan(new RelativeSizeSpan(k), 0, ss1.length(), 0);

                 SpannableString ss2= new SpannableString("Voucher has expired");
                 TypedValue messageValue = new TypedValue();
                 activity.getResources().getValue(R.dimen.p_dialog2, messageValue, true);
                 float messageScale = messageValue.getFloat();
                 ss2.setSpan(new RelativeSizeSpan(messageScale), 0, ss2.length(), 0);

                 SpannableString ss3= new SpannableString(activity.getString(R.string.ok));
                 TypedValue okValue = new TypedValue();
                 activity.getResources().getValue(R.dimen.p_dialog, okValue, true);
                 float okScale = okValue.getFloat();
                 ss3.setSpan(new RelativeSizeSpan(okScale), 0, ss3.length(), 0);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                // set title
                dialogBuilder.setTitle(ss1);
                // set message
                dialogBuilder.setMessage(ss2)
                        .setCancelable(false)
                        .setPositiveButton(ss3, new ExpiredOkListener(this));
                AlertDialog expiredAlertDialog = dialogBuilder.show();
            } else {
                
                activity.timerHandler.postDelayed(this, 1000);

            }
        }
    }
}
