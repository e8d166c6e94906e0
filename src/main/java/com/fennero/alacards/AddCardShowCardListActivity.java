/*
 * Lists the user's cards in a ListView, with a search box that filters them through
 * CardFilterTextWatcher, inside TabAddCardActivityGroup. refreshCardList starts a LoadCardsTask
 * only while the screen is visible and needsRefresh is true, then clears needsRefresh. The
 * ReloadCardList and ReloadCardListAlt listeners react to the bus events registered in onCreate.
 * onResume sends "Back Enable" and onDestroy sends "Back Disable". The back key pops this view
 * from the tab group instead of finishing the activity.
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.CustomerProfile;

import java.util.ArrayList;

public class AddCardShowCardListActivity extends TabActivity {
	private Context context;
	private Bundle extras;
	ArrayList<CustomerProfile> cards;
    private ListView cardListView;
    CardListAdapter cardAdapter;
    String token;
    TextView emptyView;
    String category;
	String categoryName;
	String userId;
	/**
	 * Starts true so the first visible refresh loads. It is set back to false once a load starts.
	 */
	Boolean needsRefresh = true;
	private Boolean visible = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardlist);
		context = this;
				
		extras = getIntent().getExtras();
		token = extras.getString("token");
		userId = extras.getString("user_id");
		category = extras.getString("category");
		categoryName = extras.getString("category_name");
		
		cardListView = (ListView) findViewById(R.id.cardListView);
        cardListView.setScrollingCacheEnabled(false);
        cardAdapter = new CardListAdapter(this, context);
        cardListView.setAdapter(cardAdapter);
        emptyView = (TextView)findViewById(android.R.id.empty);
        // Set please wait as the initial message
        emptyView.setText(R.string.please_wait);      
        // The empty view shows "please wait" while the list is empty, including before the first
        // load finishes.
        cardListView.setEmptyView(emptyView);
        ((EditText) findViewById(R.id.edtSearchCard)).addTextChangedListener(filterTextWatcher);
		
		EventBus.getInstance().addListener("Added card success", addedListener);
		EventBus.getInstance().addListener("Add more card", addedListener);
		EventBus.getInstance().addListener("Force refresh", forceRefreshListener);
		// visible is still false here, so this call loads nothing; the first real load happens in
		// onResume after visible is set.
		refreshCardList();
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case 1:
			// When request 1 returns RESULT_OK, this screen finishes.
			if (resultCode == RESULT_OK) {
				// Go back to previous tab
				this.finish();
			}
			break;
		}
	}
	public void onBackPressed() {
		// Back pops the view from the tab group's stack rather than finishing this activity.
		TabAddCardActivityGroup.instance.popView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().removeListener("Added card success", addedListener);
		EventBus.getInstance().removeListener("Add more card", addedListener);
		EventBus.getInstance().removeListener("Force refresh", forceRefreshListener);
		// Pairs with the "Back Enable" sent in onResume.
		EventBus.getInstance().dispatch("Back Disable", 1);
	}
	protected void onPause() {    	
		super.onPause();    	
		visible = false;
	}
	protected void onResume() {
		super.onResume();    	
		
		visible = true;		
		TabAddCardActivityGroup.setActive(false);
		EventBus.getInstance().dispatch("Back Enable", 1);
		refreshCardList();
	}
	final void refreshCardList() {    	
		TabAddCardActivityGroup.setActive(false);
		if(visible && needsRefresh==true)
		{
			emptyView.setText(R.string.please_wait);
			// Without a network, "cannot show card list" is sent and needsRefresh stays true, so
			// the next resume tries again.
			if(isNetworkAvailable())
			{
				EventBus.getInstance().dispatch("refresh add card", "");
				LoadCardsTask task = new LoadCardsTask(this, (byte) 0);
				task.execute("");
				needsRefresh=false;
			}
			else
				EventBus.getInstance().dispatch("cannot show card list", "");
		}
	}
	
	private TextWatcher filterTextWatcher;
	{
		// The instance initializer runs at construction, so the watcher exists before onCreate
		// attaches it to the search box.
		filterTextWatcher = new CardFilterTextWatcher(this);
	}
	
    private EventCallback addedListener =  new ReloadCardList(this);
    private EventCallback forceRefreshListener = new ReloadCardListAlt(this);
}
