/*
 * View holder caching the icon and text views of one support list row.
 */
package com.fennero.alacards;

import android.widget.ImageView;
import android.widget.TextView;

final class InfoItemHolder {

    ImageView icon;
    TextView text;

    InfoItemHolder(SupportAdapter supportAdapter) {
    }
}
