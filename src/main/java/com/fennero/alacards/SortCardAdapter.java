/*
 * List adapter over the user's CardDetails for the sort screen. It holds the very list it is
 * given, so removeCard and insertCard reorder that list in place. Rows with order -1 use the card
 * item layout with points and the hold control hidden, and other rows use the sort row layout;
 * both load the card image through the activity's image loader. Any failure while building a row
 * falls back to a blank wallet view.
 */
package com.fennero.alacards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.CardDetails;

import java.util.ArrayList;

final class SortCardAdapter extends BaseAdapter {
	private SortCardActivity activity;
	private Context context;
	private int cardCount = 0;
	private ArrayList<CardDetails> cards = null;

	public SortCardAdapter(SortCardActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Needs setCards first, because cards starts null.
	 */
	public final CardDetails getCard(int position) {
		return this.cards.get(position);
	}

	public final void removeCard(CardDetails card) {
		this.cards.remove(card);
	}

	public final void insertCard(CardDetails card, int pos) {
		this.cards.add(pos, card);
	}

	/**
	 * The count is captured here, so getCount reports the size from the last setCards call, not
	 * the live list size after removeCard or insertCard.
	 */
	public final void setCards(ArrayList<CardDetails> cards) {
		this.cardCount = cards.size();
		this.cards = cards;
	}

	@Override
	public final int getCount() {
		return this.cardCount;
	}

	@Override
	public final Object getItem(int position) {
		return getCard(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi;
		// Any exception in this block, such as a position past the list end, a null cards list or
		// a null note, produces the blank wallet row instead.
		try {
			if (this.cards.get(position).getOrder() == -1) {
				vi = inflater.inflate(R.layout.card_item_layout, parent, false);
				TextView pointView = (TextView) vi.findViewById(R.id.txtPoint);
				pointView.setVisibility(View.GONE);
				TextView pointLabel = (TextView) vi.findViewById(R.id.point);
				pointLabel.setVisibility(View.GONE);

				ImageView holdButton = (ImageView) vi.findViewById(R.id.btnHold);
				holdButton.setVisibility(View.GONE);
			} else {
				vi = inflater.inflate(R.layout.sort_item_layout, parent, false);
			}
			CardDetails card = cards.get(position);
			ImageView view = (ImageView) vi.findViewById(R.id.imgBackground);
			TextView nameView = (TextView) vi.findViewById(R.id.txtCardName);
			// When the note equals the literal "9999", the phone field is shown as the card name;
			// otherwise the layout's own name text stays.
			if (card.getNote().equals("9999")) {
				nameView.setText(card.getPhone());
				nameView.setVisibility(View.VISIBLE);
			}
			if (card.getOrder() == -1)
				activity.imageLoader.displayImage(card.getCity(), view);
			else {
				activity.imageLoader.displayImage(card.getCity(), view);
			}
		} catch (Exception e) {
			vi = inflater.inflate(R.layout.blank_wallet, parent, false);
			vi.setOnClickListener(new ResetPressedClickListener(this));
		}
		return vi;
	}

}
