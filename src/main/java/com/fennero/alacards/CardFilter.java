/*
 * Filters the card list by merchant name for the add-card list screen. performFiltering always
 * starts from a copy of the activity's full cards list and keeps cards whose last name starts with
 * the query. publishResults stores the result in the adapter's filteredCards and pushes it into
 * the activity's cardAdapter.
 */
package com.fennero.alacards;

import android.widget.Filter;

import com.elmevel.intouch.alacards.data.CustomerProfile;

import java.util.ArrayList;

final class CardFilter extends Filter {
    private CardListAdapter adapter;

    CardFilter(CardListAdapter home) {
        adapter = home;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence term) {
        final FilterResults filterResults = new FilterResults();
        // Lowercasing both the query and each last name makes the match case-insensitive.
        String query = term.toString().toLowerCase();

        // An empty query returns a copy of every card, so clearing the search restores the full
        // list.
        if (query == null || query.length() == 0) {
            ArrayList<CustomerProfile> tempList = new ArrayList<CustomerProfile>(adapter.activity.cards);
            filterResults.values = tempList;
            filterResults.count = tempList.size();
        } else {
            // A non-empty query also searches the activity's full card list, so a shorter query
            // widens the list again.
            ArrayList<CustomerProfile> tempList = new ArrayList<CustomerProfile>(adapter.activity.cards);
            ArrayList<CustomerProfile> searchResults = new ArrayList<CustomerProfile>();
            CustomerProfile searchResult;

            int count = tempList.size();
            for (int i = 0; i < count; i++) {
                searchResult = tempList.get(i);
                String result = searchResult.getLastName().toLowerCase();
                // Prefix match only: the query "ca" keeps "Card House" ("card house"), but not
                // "Big Card".
                if (result.startsWith(query)) {
                    searchResults.add(searchResult);
                }
            }
            filterResults.values = searchResults;
            filterResults.count = searchResults.size();
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        if (adapter.filteredCards == null) {
            adapter.filteredCards = new ArrayList<CustomerProfile>();
        }

        // The result list replaces filteredCards outright, so the empty list created above is
        // discarded.
        adapter.filteredCards = (ArrayList<CustomerProfile>) results.values;
        adapter.activity.cardAdapter.setCards(adapter.filteredCards);
        adapter.activity.cardAdapter.notifyDataSetChanged();
    }
}
