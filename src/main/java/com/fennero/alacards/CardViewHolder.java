/*
 * Holds a card row's background and add-button image views for reuse.
 */
package com.fennero.alacards;

import android.widget.ImageView;

final class CardViewHolder {

    ImageView backgroundImage;
    ImageView addButton;

    CardViewHolder(CardListAdapter cardListAdapter) {

    }
}
