/*
 * Click handler for a card row's add button. It opens the same detail screen as tapping the card
 * image, by passing the card captured at bind time to CardListAdapter.openCardDetail.
 */
package com.fennero.alacards;

import android.view.View;

import com.elmevel.intouch.alacards.data.CustomerProfile;

final class CardAddClickListener implements View.OnClickListener {
    private final CustomerProfile card;
    private CardListAdapter adapter;

    CardAddClickListener(CardListAdapter adapterAddClick, CustomerProfile cardAdd) {
        this.adapter = adapterAddClick;
        this.card = cardAdd;
    }

    @Override
    public final void onClick(View v) {
        adapter.openCardDetail(card);
    }
}
