package com.fennero.alacards;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the UI elements of the list item
 */
final class SupportViewHolder {
    ImageView icon;
    TextView text;

    /**
     * The adapter argument is not kept. The adapter sets both fields directly.
     */
    SupportViewHolder(SupportAdapter2 adapter) {
    }
}
