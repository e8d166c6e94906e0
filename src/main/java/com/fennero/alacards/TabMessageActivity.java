package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
 * Messages tab. Stored messages from MessageDatabase are merged with ones fetched for activeToken,
 * and the list reloads when a "Received message" event arrives.
 */
public class TabMessageActivity extends TabActivity {

    private String primaryToken;
    private String fallbackToken;
    ArrayList<AddressInfo> messages = new ArrayList<AddressInfo>();
    MessageListAdapter messageAdapter;
    String userKey;
    String activeToken;
    String pendingToken;
    TextView emptyView;
    private ListView messageListView;

    /**
     * Listener for the "Received message" event.
     */
    private final EventCallback messageReceiver =  new RefreshMessagesCallback(this);

    public final void loadMessages(){
        isNetworkAvailable();
        new LoadMessagesTask().execute("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.o.a((Context) this).a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.o.a((Context) this).a();
    }

    @Override
    public void onBackPressed () {
	    // Back does not finish this tab. It dispatches "BackToWallet" for a listener to handle.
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
        messageListView.setEmptyView(emptyView);
        
    	primaryToken = AppPrefs.getUserId(this);
    	fallbackToken = AppPrefs.getFbId(this);

    	// The user id wins. The fallback id is used only when the user id is null or empty, even
    	// if the fallback is also empty.
    	if (primaryToken==null||primaryToken.isEmpty()){
    		activeToken = fallbackToken;
    	}
    	else {
    		activeToken = primaryToken;
    	}

        String user_id = activeToken;

		// Paired with removeListener in onDestroy, so the receiver stays registered for the
		// activity's whole life.
		EventBus.getInstance().addListener("Received message", messageReceiver);
        
        loadMessages();
        
    }
    /**
     * Creates the progress dialog shown while messages are refreshed.
     * */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 is built here. The message is scaled by the float stored in R.dimen.p_dialog.
        if (id == 0) {
        	SpannableString ss=new SpannableString(getString(R.string.refreshing_message));
        	TypedValue outValue = new TypedValue();
        	getResources().getValue(R.dimen.p_dialog, outValue, true);
        	float sfc = outValue.getFloat();
        	ss.setSpan(new RelativeSizeSpan(sfc), 0, ss.length(), 0);
	
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(ss);
            return dialog;
        }
        return super.onCreateDialog(id);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		EventBus.getInstance().removeListener("Received message", messageReceiver);
    	android.support.v4.app.a.a(findViewById(R.id.tab_message));
    	System.gc();
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	EventBus.getInstance().dispatch("TabChange", 2);
    }
    
    private class LoadMessagesTask extends AsyncTask<String, Void, ArrayList<AddressInfo>> {   
        @Override
        protected void onPreExecute() {
        	// Dialog id 0 must match onCreateDialog. removeDialog discards it, so the next
        	// showDialog builds a new one.
        	showDialog( 0 );
        	findViewById(R.id.updateIcon).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<AddressInfo> doInBackground(String... urls) {
        	ArrayList<AddressInfo> result = new ArrayList<AddressInfo>();
        	ArrayList<AddressInfo> dbMessages = new ArrayList<AddressInfo>();
        	MessageDatabase messageDB = new MessageDatabase(getApplicationContext());
        	dbMessages = messageDB.getAllAddressInfo();
        	
        	ArrayList<AddressInfo> intouchMessages = getMessages(activeToken);

        	ArrayList<AddressInfo> tempList = new ArrayList<AddressInfo>();
        	
        	// Keep only the fetched messages whose title is not stored yet
        	for (AddressInfo intouchMsg : intouchMessages){
        		int duplicateFlag = 0;
        		for (AddressInfo dbMsg: dbMessages){
        			// Titles are compared ignoring case. A fetched message is dropped if any
        			// stored title matches, even when its other fields differ.
        			if (intouchMsg.getTitle().equalsIgnoreCase(dbMsg.getTitle())){
        				duplicateFlag = 1;
        				break;
        			}
        		}
        		if (duplicateFlag == 0){
        			tempList.add(intouchMsg);
        		}
        	}
        	
        	// Every stored row is deleted and written back before the new ones. The table and
        	// result then list stored messages first. For example, 2 stored and 3 fetched with one
        	// repeated title give 4 entries, stored first.
        	for (AddressInfo dbMsg: dbMessages){
        		messageDB.deleteMessage(dbMsg.getId());
        	}
        	
        	for (AddressInfo dbMsg: dbMessages){
        		messageDB.addMessage(dbMsg);
        		result.add(dbMsg);
        	}
        	
        	for (AddressInfo msg: tempList){
        		messageDB.addMessage(msg);
        		result.add(msg);
        	}
        	
			return result;
        }   

        @Override
        protected void onPostExecute(ArrayList<AddressInfo> result) { 
        	
        	for (AddressInfo msg: result){
        		messageAdapter.addToMessages(msg);
        	}
        	
        	messageAdapter.removeEmptyMessage();
        	
        	messageAdapter.notifyDataSetChanged();
  
        	findViewById(R.id.updateIcon).setVisibility(View.GONE);
        	// The dialog is removed only when isNetworkAvailable() returns true. Otherwise it
        	// stays on screen.
        	if (isNetworkAvailable()){
        		removeDialog( 0 );
        	}
        	
        }       
        }  

}
