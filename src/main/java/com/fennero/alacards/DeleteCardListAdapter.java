/*
 * List adapter for the delete-card screen: it keeps a row count that is never below four and reads
 * its cards from the owning activity's cards field, and setCards sets both. Call
 * notifyDataSetChanged after setCards so the list reads the new count. Each row is inflated fresh,
 * since convertView is not reused; it shows the card image through the activity's image loader and
 * sizes its delete button against a 320 dp wide screen. Rows past the end of the card list fail on
 * get and fall back to a blank wallet row.
 */
package com.fennero.alacards;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.CardDetails;

import java.util.ArrayList;

final class DeleteCardListAdapter extends BaseAdapter
{
    public DeleteCardListAdapter(SettingDeleteCardActivity activity)
    {
        this.activity = activity;
    }

    SettingDeleteCardActivity activity;

    public final int getCount()
    {
        return count;
    }

    /**
     * Row count reported to the list; zero until setCards is first called, then at least 4.
     */
    private int count = 0;

    public final Object getItem(int position)
    {
        return 0;
    }

    public final long getItemId(int position)
    {
        return 0;
    }

    /**
     * Sets the list of cards for this adapter. At least four rows are shown;
     * rows without a card show a blank wallet.
     * 
     * @param cards
     *            - An ArrayList of CardDetails objects representing a list of
     *            cards.
     */
    public final void setCards(ArrayList<CardDetails> cards)
    {
        // Example: 2 cards gives count 4, so positions 2 and 3 become blank rows; 6 cards gives
        // count 6. A null list throws here.
        count = cards.size();
        if (count < 4) count = 4;
        activity.cards = cards;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) activity.context
                                                           .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            View cardListView = inflater.inflate(R.layout.delete_card_list_layout,
                                                 parent,
                                                 false);
            // Positions beyond the real cards, for example 2 and 3 when two cards are set, throw
            // IndexOutOfBoundsException here and go to the catch block.
            CardDetails card = activity.cards.get(position);
            ImageView cardBackground = (ImageView) cardListView.findViewById(R.id.imgCardBackground);
            TextView cardName = (TextView) cardListView.findViewById(R.id.txtCardName);
            activity.imageLoader.displayImage(card.getCity(), cardBackground);
            ImageView deleteButton = (ImageView) cardListView.findViewById(R.id.btnDelete);
            DisplayMetrics outMetrics = activity.getResources()
                                                .getDisplayMetrics();
            // ratioSize is the screen width in dp divided by 320. For example, 1080 px at density
            // 3 is 360 dp, giving 1.125, so the 35 dp button height of 105 px becomes 118 px.
            float ratioSize = ((float) outMetrics.widthPixels)
                    / outMetrics.density / 320;
            int originalButtonHeight = (int) (35 * outMetrics.density);
            int originalButtonWidth = (int) (30 * outMetrics.density);
            int originalBtnDeleteMarginTop = (int) (7 * outMetrics.density);
            int originalBtnDeleteMarginRight = (int) (18 * outMetrics.density);
            deleteButton.getLayoutParams().height = (int) (originalButtonHeight * ratioSize);
            deleteButton.getLayoutParams().width = (int) (originalButtonWidth * ratioSize);
            ((RelativeLayout.LayoutParams) deleteButton
                    .getLayoutParams()).setMargins(0,
                                                   (int) (originalBtnDeleteMarginTop * ratioSize),
                                                   (int) (originalBtnDeleteMarginRight * ratioSize),
                                                   0);
            // The name text is made visible only for cards whose note equals "9999"; otherwise the
            // layout default stays. A null note throws and the row becomes blank.
            if (card.getNote().equals("9999")) {
                cardName.setText(card.getPhone());
                cardName.setVisibility(View.VISIBLE);
            }
            cardListView.setOnClickListener(new DeleteCardItemClickListener(this,
                                                                            card));
            return cardListView;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while building the row, not only a missing card, yields a blank wallet
            // row with its own click listener.
            View blankView = inflater.inflate(R.layout.blank_wallet, parent, false);
            blankView.setOnClickListener(new BlankWalletClickListener(this));
            return blankView;
        }
    }
}
