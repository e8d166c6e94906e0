/*
 * Holds the views of one inflated voucher row so that getView looks them up only once per row; the
 * adapter argument is not kept.
 */
package com.fennero.alacards;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder2 {
    ImageView cardImage;
    TextView descriptionText;
    TextView expireText;
    TextView titleText;
    ImageView typeImage;
    TextView zoneText;
    LinearLayout voucherListLayout;
    LinearLayout contentLayout;

    ViewHolder2(VoucherAdapter adapter) {
    }

}
