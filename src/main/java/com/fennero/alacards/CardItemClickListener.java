/*
 * Click handler for a card row's background image that opens that row's card through
 * CardListAdapter.openCardDetail.
 */
package com.fennero.alacards;

import android.view.View;

import com.elmevel.intouch.alacards.data.CustomerProfile;

final class CardItemClickListener implements View.OnClickListener {
    private final CustomerProfile card;
    private CardListAdapter adapter;

    CardItemClickListener(CardListAdapter adapter, CustomerProfile card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        adapter.openCardDetail(card);
    }
}
