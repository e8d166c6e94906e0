/*
 * List adapter for the add-card screen. It draws one row per CustomerProfile and opens the
 * matching add-card dialog when a row is tapped. setCards replaces the list and the cached count
 * that getCount reports. getView binds a recycled row, loads its image through the activity's
 * imageLoader and attaches fresh click listeners that call openCardDetail. getFilter supplies a
 * CardFilter that rebuilds the list from the activity's cards.
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmevel.intouch.alacards.data.CustomerProfile;

import java.util.ArrayList;

final class CardListAdapter extends BaseAdapter implements Filterable {
    AddCardShowCardListActivity activity;
    /**
     * The list that getView reads rows from; it stays null until setCards is called.
     */
    ArrayList<CustomerProfile> cards = null;
    /**
     * Written by CardFilter.publishResults with the latest search result.
     */
    ArrayList<CustomerProfile> filteredCards = null;
    private Context context;
    /**
     * Cached from setCards, so getCount only changes when setCards runs again.
     */
    private int count;

    public CardListAdapter(AddCardShowCardListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Chooses the dialog from the first character of getFirstName, which is sent as merchant_id,
     * and copies the profile's fields into extras. An empty first name makes substring(0, 1) throw
     * StringIndexOutOfBoundsException.
     */
    public final void openCardDetail(CustomerProfile card) {
        // When item is touched
        Intent intent;
        // A merchant id starting with "9", such as "9012", opens AddDummyCardDialogActivity;
        // "1234" opens AddCardMerchantInfoDialogActivity.
        if (card.getFirstName().substring(0, 1).equals("9"))
            intent = new Intent(activity, AddDummyCardDialogActivity.class);
        else
            intent = new Intent(activity, AddCardMerchantInfoDialogActivity.class);

        // The getter names do not match the extra keys; the mapping below is the one the dialogs
        // receive.
        intent.putExtra("token", activity.token);
        intent.putExtra("user_id", activity.userId);
        intent.putExtra("merchant_id", card.getFirstName());
        intent.putExtra("merchant_name", card.getLastName());
        intent.putExtra("merchant_fb_id", card.getBirthDate());
        intent.putExtra("image_card", card.getNationality());
        intent.putExtra("merchant_card_small", card.getEmployer());
        intent.putExtra("description", card.getBirthPlace());
        intent.putExtra("description_short", card.getGender());
        intent.putExtra("image_logo", card.getIncome());
        intent.putExtra("image_logo_s", (String) null);
        intent.putExtra("image_ads", card.getMaritalStatus());
        intent.putExtra("available", card.getMotherName());
        intent.putExtra("register_method", card.getIdNumber());
        intent.putExtra("new_action", card.getVillage());
        intent.putExtra("exist_action", card.getLandline());
        intent.putExtra("step", (String) null);

        intent.putExtra("cardColor", card.getExtension());

        //set detail existing card
        if (activity.getLanguage().equals("EN")) {
            intent.putExtra("description_existing", card.getTaxId());
            intent.putExtra("existing_code_show", card.getProvince());
            intent.putExtra("existing_pass_show", card.getSubDistrict());
        } else {
            intent.putExtra("description_existing", card.getPostalCode());
            intent.putExtra("existing_code_show", card.getDistrict());
            intent.putExtra("existing_pass_show", card.getStreet());
        }

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
    }

    /**
     * list is kept by reference, not copied, and count is read from it only here.
     */
    public final void setCards(ArrayList<CustomerProfile> list) {
        count = list.size();
        cards = list;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Returns 0 for every position, and getItemId does the same; rows are bound from cards in
        // getView.
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        LayoutInflater myInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // position must be below the count given to setCards, which also sized cards.
        CustomerProfile cardItem = cards.get(position);
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.card_list_layout, parent, false);
            holder = new CardViewHolder(this);
            ImageView backgroundCard = (ImageView) convertView.findViewById(R.id.imgCardBackground);
            ImageView addButton = (ImageView) convertView.findViewById(R.id.btnAdd);

            holder.backgroundImage = backgroundCard;
            holder.addButton = addButton;

            // The add button's margins are scaled to screen width relative to 320 dp; for density
            // 2 and 720 px width, scale is 1.125, so the right margin is 54 px and the top margin
            // 15 px.
            DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
            float widthRight = 24 * metrics.density;
            float heightTop = 7 * metrics.density;
            float scale = metrics.widthPixels / metrics.density / 320;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) addButton.getLayoutParams();
            lp.rightMargin = (int) (widthRight * scale);
            lp.topMargin = (int) (heightTop * scale);

            // The margins are set only when a row is inflated; recycled rows keep them, as the
            // screen does not change.
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        //async load card image
        activity.imageLoader.displayImage(cardItem.getOccupation(), holder.backgroundImage);
        // Listeners are rebuilt on every bind because a recycled row may now show a different
        // card.
        holder.backgroundImage.setOnClickListener(new CardItemClickListener(this, cardItem));
        holder.addButton.setOnClickListener(new CardAddClickListener(this, cardItem));

        return convertView;
    }

    @Override
    public final Filter getFilter() {
        // Each call returns a new CardFilter bound to this adapter.
        return new CardFilter(this);
    }
}
