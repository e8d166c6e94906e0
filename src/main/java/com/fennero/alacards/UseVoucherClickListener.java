/*
 * Opens the next step of using a voucher. The activity's voucherType picks the target screen, and
 * the voucher details held by VoucherInfoActivity are copied into the intent as extras under fixed
 * keys.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

/**
 * Action that will be performed when use voucher button is clicked
 */
final class UseVoucherClickListener implements View.OnClickListener {
    private VoucherInfoActivity activity;

    UseVoucherClickListener(VoucherInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(View view) {
        Intent descIntent = null;
        // The match ignores case: claim_online and claim_more go to UseVoucherActivity, and
        // claim_outlet goes to Store_dialog. Any other type leaves descIntent null, so voucherType
        // must be one of these three.
        if (activity.voucherType.equalsIgnoreCase("claim_online") || activity.voucherType.equalsIgnoreCase("claim_more"))
            descIntent = new Intent(activity, UseVoucherActivity.class);
        else if (activity.voucherType.equalsIgnoreCase("claim_outlet"))
            descIntent = new Intent(activity, Store_dialog.class);
        descIntent.putExtra("token", activity.getToken());
        descIntent.putExtra("memberid", activity.memberId);
        descIntent.putExtra("memberCode", activity.memberCode);
        descIntent.putExtra("merchantid", activity.merchantId);
        descIntent.putExtra("card_logo_image", activity.cardLogoImage);
        descIntent.putExtra("coupon_id", activity.couponId);
        descIntent.putExtra("description", activity.description);
        descIntent.putExtra("type_image", activity.typeImage);
        descIntent.putExtra("expire_date", activity.expireDate);
        descIntent.putExtra("term_condition", activity.termCondition);
        descIntent.putExtra("voucher_type", activity.voucherType);
        descIntent.putExtra("submerchantId", activity.subMerchantId);
        descIntent.putExtra("cashier_code", activity.cashierCode);
        descIntent.putExtra("cardColor", activity.cardColor);
        descIntent.putExtra("from", activity.fromScreen);
        activity.startActivity(descIntent);
    }
}
