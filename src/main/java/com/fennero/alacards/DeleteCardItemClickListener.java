/*
 * Opens the delete-confirm screen for one card row, passing three of the card's fields and the
 * activity's token as extras, and starts it for a result with request code 54.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

import com.elmevel.intouch.alacards.data.CardDetails;

final class DeleteCardItemClickListener implements View.OnClickListener
{
    DeleteCardItemClickListener(DeleteCardListAdapter adapter,
                                CardDetails card)
    {
        this.adapter = adapter;
        item = card;
    }

    private DeleteCardListAdapter adapter;

    private final CardDetails item;

    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity.context,
                                   DeleteCardConfirmActivity.class);
        intent.putExtra("MerchantName", item.getPhone());
        intent.putExtra("merchantid", item.getNote());
        intent.putExtra("requestid", item.getName());
        System.out.println("RequestID:" + item.getName());
        intent.putExtra("token", adapter.activity.token);
        // Request code 54 comes back to onActivityResult of the same activity, so that code must
        // match there for the result to be recognised.
        adapter.activity.startActivityForResult(intent, 54);
    }
}
