/*
 * Feeds the wallet list view. setCards stores the card list together with a slot count of at least
 * four. getView hands out one card_item_layout per card and tags each view with the card's note,
 * so a recycled view is reused only for the same note. bindView fills the view in and attaches a
 * CardClickListener. When building a slot fails, including positions past the end of a short list,
 * a blank_wallet view is returned instead, and the two finders write their chosen index into
 * activity.selectedIndex.
 */
package com.fennero.alacards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.CardDetails;
import com.elmevel.intouch.alacards.data.SearchState;

import java.util.ArrayList;

final class CardListAdapter2 extends BaseAdapter
{
	TabWalletActivity activity;
	Context context;
	public ArrayList<CardDetails> cards = null;
	/**
	 * Can exceed cards.size(); those extra positions fail at the list lookup in getView and end up
	 * as blank_wallet views.
	 */
	private int count = 0;
	
	public CardListAdapter2(TabWalletActivity activity, Context context)
	{
		super();
		this.activity = activity;
		this.context = context;
	}
	
	/**
	 * c must not be null. For example, 2 cards give a count of 4 and 6 cards give 6.
	 */
	public void setCards(ArrayList<CardDetails> c)
    {
		// Always show at least four slots
		count = c.size();
		if (count < 4)
			count = 4;

    	cards = c;
    }
	
	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		// Both item methods return 0 for every position; CardClickListener reads adapter.cards
		// directly instead.
		return 0;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{		
		try
		{
			// A null list or a position past its end throws here and takes the outer fallback
			// below.
			CardDetails item = cards.get(position);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if (view == null)
			{
				view = inflater.inflate(R.layout.card_item_layout, parent, false);
				view.setTag(item.getNote());
				bindView(position, view);
			}
			else
			{
				if (view.getTag() != null)
				{
					// A recycled view whose tag equals this card's note is returned as it was
					// bound, without rebinding.
					if (!view.getTag().equals(item.getNote()))
					{
						view = inflater.inflate(R.layout.card_item_layout, parent, false);
						view.setTag(item.getNote());
						bindView(position, view);
					}
				}
				else
				{
					try
					{
						// A recycled view without a tag is always replaced. If binding the new one
						// fails, a blank_wallet view stands in, with a listener that only clears
						// the pressed state.
						view = inflater.inflate(R.layout.card_item_layout, parent, false);
						bindView(position, view);
					}
					catch (Exception e)
					{
						view = inflater.inflate(R.layout.blank_wallet, parent, false);
						
						view.setOnClickListener(new InnerBlankClickListener(this));
					}
				
					view.setTag(item.getNote());
				}
			}
		}
		catch (Exception e)
		{
			// Views built in this fallback get no tag, so when they are recycled they take the
			// untagged branch above.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			try
			{
				view = inflater.inflate(R.layout.card_item_layout, parent, false);
				bindView(position, view);
			}
			catch (Exception ex)
			{
				view = inflater.inflate(R.layout.blank_wallet, parent, false);
				
				view.setOnClickListener(new FallbackBlankClickListener(this));
			}
		}
				
		return view;
	}

    private void bindView(final int index, final View v)
    {
    	CardDetails card = cards.get(index);
    	ImageView iv;
    	Drawable d = null;

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		
		// Margins scaled to a 320dp reference width
		float pointMargin = (dm.density * 23) * ((float) dm.widthPixels/dm.density/320);
		float pointTopMargin = (dm.density * 8)  * ((float) dm.widthPixels/dm.density/320);
    	
    	
    	// Branch "-100" marks a padding slot added by WalletLoadTask. It shows the empty-card
    	// drawable, hides the texts and the button, and returns before any click listener is set.
    	if (card.getBranch().equals("-100"))
    	{
    		d = activity.getResources().getDrawable(R.drawable.kartu_kosong);
			iv = (ImageView) v.findViewById(R.id.imgBackground);
			iv.setImageDrawable(d);

    		LinearLayout.LayoutParams params = null;
			
			TextView txt = (TextView) v.findViewById(R.id.txtPoint);
			TextView txtPt = (TextView) v.findViewById(R.id.point);
			TextView txtName = (TextView) v.findViewById(R.id.txtCardName);
			ImageButton btn = (ImageButton) v.findViewById(R.id.btnHold);
			
			params = (LinearLayout.LayoutParams) txt.getLayoutParams();
			params.rightMargin = (int) pointMargin;
			params.topMargin = (int) pointTopMargin;
			params = (LinearLayout.LayoutParams) txtPt.getLayoutParams();
			params.rightMargin = (int) pointMargin;
			txt.setVisibility(View.GONE);
			txtPt.setVisibility(View.GONE);
			txtName.setVisibility(View.GONE);
			btn.setVisibility(View.GONE);
			return;
    	}
    	
    	// Any card whose name contains "Samsung" becomes the activity's selected index as it is
    	// bound.
    	if (card.getPhone().contains("Samsung"))
    	{
    		activity.selectedIndex = index;
    	}
      	
    	// Note "0000" uses the bundled drawable; any other card has its background loaded by the
    	// activity's imageLoader from getCity().
    	if (card.getNote().equals("0000"))
    	{
    		d = activity.getResources().getDrawable(R.drawable.wallet_samsung);
    		iv = (ImageView) v.findViewById(R.id.imgBackground);
			iv.setImageDrawable(d);
    	}
    	else
    	{
			iv = (ImageView) v.findViewById(R.id.imgBackground);
    		activity.imageLoader.displayImage(card.getCity(), iv);
    	}
    	
    	LinearLayout.LayoutParams params = null;
    	
		TextView txt = (TextView) v.findViewById(R.id.txtPoint);
		TextView desc = (TextView) v.findViewById(R.id.point);
		TextView txtName = (TextView) v.findViewById(R.id.txtCardName);
		ImageButton btn = (ImageButton) v.findViewById(R.id.btnHold);
		
		params = (LinearLayout.LayoutParams) txt.getLayoutParams();
		params.rightMargin = (int) pointMargin;
		params.topMargin = (int) pointTopMargin;
		params = (LinearLayout.LayoutParams) desc.getLayoutParams();
		params.rightMargin = (int) pointMargin;
		
		// Branch "5" hides the point texts and returns without a click listener, so tapping it
		// starts nothing.
		if (card.getBranch().equals("5"))
		{
			txt.setVisibility(View.GONE);
			desc.setVisibility(View.GONE);
			v.setPressed(false);
			return;
		}
		
    	// Status 0 hides point, label and button unless the note is "9999"; that note shows the
    	// card name instead. Other notes starting with "9" hide them too, and every remaining card
    	// shows its points.
    	if (card.getStatus() == 0 && !card.getNote().equals("9999"))
    	{
    		txt.setVisibility(View.GONE);
    		desc.setVisibility(View.GONE);
			btn.setVisibility(View.GONE);
    	}
    	else if (card.getNote().equals("9999"))
    	{
    		txt.setVisibility(View.GONE);
    		desc.setVisibility(View.GONE);
			btn.setVisibility(View.GONE);
			txtName.setText(card.getPhone());
			txtName.setVisibility(View.VISIBLE);
    	}
    	else
    	{
        	if (card.getNote().substring(0, 1).equals("9"))
        	{
        		txt.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
        		desc.setVisibility(View.GONE);
        	}
        	else
			{
				btn.setVisibility(View.GONE);
				// The account is cut at its first dot before formatting, so "1234.56" becomes
				// "1234" and then 1234.0. A value with nothing before the dot gives "", whose
				// parse throws, so getView returns a blank_wallet view.
				txt.setText(activity.pointFormat.format(Double.valueOf(card.getAccount().split("\\.")[0])));
			}
    	}
    	
    	v.setOnClickListener(new CardClickListener(this, index));
    }
    
    // Return the index in the cards array list of the card that is currently selected
    // based on whether its note property matches the search state note property
    public final int findSelectedIndex()
    {
    	int x = -1;
    	CardDetails c;
    	
    	for (int i = 0; i < cards.size(); i++)
    	{
    		c = cards.get(i);
    		// The first card whose note equals the search query wins. With no match, selectedIndex
    		// keeps its old value and that value is returned.
    		if (c.getNote().equals(SearchState.getInstance().getQuery()))
    		{
    			x = i;
    			activity.selectedIndex = x;
    			break;
    		}
    	}
    	
    	return activity.selectedIndex;
    }
    
    /**
     * Returns the last non-padding card whose name contains "Samsung", or the previous
     * selectedIndex if none does. Padding slots are skipped before their name is read.
     */
    public final int findSamsungIndex()
    {
    	int x = -1;
    	CardDetails c;
    	
    	for (int i = 0; i < cards.size(); i++)
    	{
    		c = cards.get(i);
    		if (!c.getBranch().equals("-100"))
    		{
				if (c.getPhone().contains("Samsung"))
				{
					x = i;
					activity.selectedIndex = x;
				}
    		}
    	}
    	
    	return activity.selectedIndex;
    }
}
