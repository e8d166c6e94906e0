/*
 * Shows the account's messages in a list and keeps them current. onCreate attaches a
 * MessageListAdapter and a please-wait empty view to the list, picks the account id, registers the
 * message listener on the shared EventBus and starts the first LoadMessagesTask. onDestroy removes
 * that same listener. Back presses and resumes are reported as EventBus events rather than handled
 * here. Dialog id 0 is the progress dialog for a message refresh.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.elmevel.intouch.alacards.data.AddressInfo;

/**
 * Messages tab. LoadMessagesTask shows the cached messages, then the ones fetched for the token,
 * and the list reloads when a "Received message" event arrives.
 */
public class TabMessageActivity extends TabActivity {

    private String userId;
    private String fbId;
    ArrayList<AddressInfo> messages = new ArrayList<AddressInfo>();
    MessageListAdapter messageAdapter;
    String messagesJson;
    /**
     * Holds the stored user id, or fbId when no user id is stored.
     */
    String accountId;
    String messageId;
    TextView emptyView;
    private ListView messageListView;

    /**
     * Listener for the "Received message" event.
     */
    private final EventCallback messageReceiver =  new RefreshMessagesCallback(this);

    /**
     * Set when a "Received message" event starts a reload.
     */
    boolean refreshing;

    /**
     * Takes the activity as an argument, so it can be called from a static context or from another
     * class in the package.
     */
    static void setRefreshing(TabMessageActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
    }

    public final void loadMessages(){
        isNetworkAvailable();
        // Each call builds a new task, because an AsyncTask instance can be executed only once.
        new LoadMessagesTask(this, (byte) 0).execute("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).dispatchLocalHits();
    }

    @Override
    public void onBackPressed () {
	    // super is not called, so Back does not finish this tab; the BackToWallet event is sent
	    // instead.
	    EventBus.getInstance().dispatch("BackToWallet", ""); 
	}
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_message);
        
        messageListView = (ListView)findViewById(R.id.messagesListView);
        
        messageAdapter = new MessageListAdapter(this, this);
        messageListView.setAdapter(messageAdapter);
        // Set message empty view, visible when the list is empty
        emptyView = (TextView) findViewById(android.R.id.empty);
        emptyView.setText(R.string.please_wait);
        // The empty view shows the please-wait text for as long as the adapter reports no rows.
        messageListView.setEmptyView(emptyView);
        
    	userId = AppPrefs.getUserId(this);
    	fbId = AppPrefs.getFbId(this);

    	// A null or empty user id falls back to fbId; for example, userId "" and fbId "123" give
    	// accountId "123".
    	if (userId==null||userId.isEmpty()){
    		accountId = fbId;
    	}
    	else {
    		accountId = userId;
    	}

		// Registered before loadMessages so that an event arriving during the first load already
		// reaches the callback; the same instance is removed in onDestroy.
		EventBus.getInstance().addListener("Received message", messageReceiver);
        
        loadMessages();
        
    }
    /**
     * Creates the progress dialog shown while messages are refreshed.
     * */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
        	SpannableString ss=new SpannableString(getString(R.string.refreshing_message));
        	TypedValue outValue = new TypedValue();
        	// Reads the p_dialog resource as a plain float scale and resolves references; a value
        	// of 1.2 draws the message at 1.2 times the normal text size.
        	getResources().getValue(R.dimen.p_dialog, outValue, true);
        	float textSize = outValue.getFloat();
        	ss.setSpan(new RelativeSizeSpan(textSize), 0, ss.length(), 0);
	
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(ss);
            return dialog;
        }
        // Any other id falls through to the platform default.
        return super.onCreateDialog(id);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		// Matches the registration in onCreate, so the listener does not stay registered after
		// this activity is destroyed.
		EventBus.getInstance().removeListener("Received message", messageReceiver);
    	android.support.v4.app.a.a(findViewById(R.id.tab_message));
    	// This is only a request to the VM; a collection is not guaranteed.
    	System.gc();
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// Sent on every resume, not only the first one.
    	EventBus.getInstance().dispatch("TabChange", 2);
    }

}
