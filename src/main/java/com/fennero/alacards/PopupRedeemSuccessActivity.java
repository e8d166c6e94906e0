/*
 * Shows a redeem confirmation popup from intent extras and lets the user share the redemption as a
 * feed post through the Facebook SDK session. Tapping the post button runs ensurePublishSession,
 * which does one of three things: it posts at once, it asks for publish_actions, or it opens the
 * session for publishing. In the last two cases pendingPublish is set, so the session status
 * callback runs ensurePublishSession again through onSessionStateChanged once the session is open.
 * postToWall sends only while publishReady is true and only once per activity instance, tracked by
 * postedToWall. Lifecycle calls are forwarded to a UiLifecycleHelper.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PopupRedeemSuccessActivity extends WardupActivity {
	/**
	 * Permissions that must all be in the session's granted set before posting; the same list is
	 * passed to the new-permissions request.
	 */
	private static final List<String> publishPermissions = Arrays.asList("publish_actions");
	Intent intent;
	private String displayText;
	private String voucherDesc;
	private String merchantName;
	private String cardImage;
	Dialog loadingDialog;
	private UiLifecycleHelper uiHelper;
	/**
	 * Set while a permission request or a session open is in flight; onSessionStateChanged clears
	 * it and retries the post when the session reports open.
	 */
	private boolean pendingPublish = false;
	/**
	 * Becomes true right after the feed request is started, so later calls to postToWall never
	 * send a second post, whatever the request's outcome.
	 */
	boolean postedToWall = false;
	/**
	 * Holds Session.isOpened() as last seen by onSessionStateChanged; postToWall sends nothing
	 * while it is false.
	 */
	boolean publishReady = false;

	/**
	 * Shows or closes the loading dialog kept in loadingDialog.
	 */
	static void showLoading(PopupRedeemSuccessActivity activity, boolean show) {
		if (show) {
			// Each show call stores a new dialog and drops the reference to any earlier one, so
			// only the latest dialog can be closed here.
			activity.loadingDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
		} else if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	/**
	 * What happens depends on the session state. With an open session holding every permission, it
	 * posts. If the session is open but lacks a permission, it requests publish permissions. In
	 * any other state it opens the session for publishing. A new Session bound to this activity is
	 * used when none is active.
	 */
	final void ensurePublishSession() {
		Session session = Session.getActiveSession();
		if (session == null) {
			session = new Session(this);
		}
		
		if(session != null){
			// OPENED_TOKEN_UPDATED counts as open because a session reports that state after a
			// granted permission request.
			if (session.getState().equals(SessionState.OPENED) || session.getState().equals(SessionState.OPENED_TOKEN_UPDATED)) 
			{
				// check if permission is granted
				Collection<String> permissions = session.getPermissions();
				boolean permissionGranted = true;
		        // Stops at the first missing permission; with the single entry in
		        // publishPermissions, the result is whether publish_actions is granted.
		        for (String permission : publishPermissions) {
		        	if (!permissions.contains(permission)) 
		        	{
		        		permissionGranted = false;
		        		break;
		        	}
			    }
		        
				if (!permissionGranted) {
					// Set before the request so that onSessionStateChanged retries after this
					// request, on OPENED_TOKEN_UPDATED.
					pendingPublish = true;
					Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PopupRedeemSuccessActivity.publishPermissions);
					newPermissionsRequest.setCallback(statusCallback);
					try {
						// A failure to start the request is only logged; pendingPublish stays
						// true, so a later open-state change still retries.
						session.requestNewPublishPermissions(newPermissionsRequest);
					} catch(Exception e) {
						e.printStackTrace();
					}
					// Returns without posting; the post is retried from the status callback.
					return;
				}
				postToWall(session);
			} else {
				List < String > publishPermissionList = new ArrayList < String > ();
				publishPermissionList.add("publish_actions");
				Session.OpenRequest openRequest = new Session.OpenRequest(this).setCallback(statusCallback);
				openRequest.setPermissions(publishPermissionList);
				// The post is retried once the session has opened.
				pendingPublish = true;
				session.openForPublish(openRequest);
				// Runs right after the open request and sends only if publishReady is already
				// true; otherwise the post waits for the callback retry.
				postToWall(session);
				
			}
		}
		
	}
	
	private void postToWall(Session session) {
		Bundle postParams = new Bundle();
	    // The format string receives voucherDesc and merchantName as its first and second
	    // arguments.
	    postParams.putString("message", String.format(getString(R.string.redeem_to_wall), voucherDesc, merchantName));
	    postParams.putString("description", getString(R.string.add_card_to_wall_desc));
	    postParams.putString("link", "https://play.google.com/store/apps/details?id=com.fennero.alacards");
	    postParams.putString("caption", merchantName);
	    postParams.putString("picture", cardImage);
	    
	    Request.Callback callback= new PopupRedeemSuccessPostCallback(this);
	    
	    // Example: a first tap with an open, permitted session posts and sets postedToWall; a
	    // second tap reaches here with postedToWall true and sends nothing.
	    if(!postedToWall && publishReady){
		    Request request = new Request(session, "me/feed", postParams, 
		            HttpMethod.POST, callback);

			RequestAsyncTask reqTask = new RequestAsyncTask(request);
			
			reqTask.execute();
			
			postedToWall = true;
	    }
	}

	/**
	 * Clears pendingPublish before retrying, so a later state change does not start another retry.
	 */
	final void onSessionStateChanged(Session session, SessionState state) {
		if (session != null) {
			// A session can post once it is open.
			publishReady = session.isOpened();
			// Clearing the flag before the call means ensurePublishSession sets it again only if
			// it starts another request.
			if (pendingPublish && session.isOpened()) {
				pendingPublish = false;
				ensurePublishSession();
			} else if (state.equals(SessionState.OPENED)) {
			}
		}
	}

	/**
	 * Field initialisers run before onCreate, so statusCallback is non-null when it is passed to
	 * UiLifecycleHelper and to the session requests.
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChanged(session, state);
		} 

	};
	/**
	 * Forwards results to both the lifecycle helper and the active session, so a finished login or
	 * permission screen can reach the status callback.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    uiHelper.onActivityResult(requestCode, resultCode, data);
	    Session.getActiveSession().onActivityResult(this,requestCode, resultCode, data); 
	}
    
    /**
     * Empty override: the back button does nothing on this popup.
     */
    @Override
    public void onBackPressed() {
		
    }
    /**
     * Empty handler set on the root layout, so taps on the popup background are consumed and do
     * nothing.
     */
    private View.OnClickListener rootClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
	
    

	
	
	/**
	 * Returns RESULT_OK to the starting activity with the VIEW_VOUCHER extra set to true, then
	 * finishes.
	 */
	private View.OnClickListener viewVoucherListener = new  View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			android.support.v4.app.a.a(findViewById(R.id.popup_redeem_success));
			Intent returnIntent = new Intent();
			returnIntent.putExtra("VIEW_VOUCHER", true);
			setResult(android.app.Activity.RESULT_OK, returnIntent);  
			finish();
			
		}
	};
	
	private View.OnClickListener postFbListener = new  View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ensurePublishSession();			
			
		}
	};
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
        // The helper is created and given savedInstanceState here; the onPause, onResume,
        // onDestroy and onSaveInstanceState forwards below depend on it being set.
        uiHelper = new UiLifecycleHelper(this, statusCallback);
        uiHelper.onCreate(savedInstanceState);
        
        
    	setContentView(R.layout.popup_redeem_success);
    	intent = getIntent();
    	
    	// getExtras() must be non-null, so the starting intent has to carry these four string
    	// extras.
    	displayText = intent.getExtras().getString("text_display");
    	voucherDesc = intent.getExtras().getString("VoucherDesc");    	
    	merchantName = intent.getExtras().getString("MerchantName");
    	cardImage = intent.getExtras().getString("CardImage");
    	
    	RelativeLayout popupNoTagFb = (RelativeLayout)findViewById(R.id.popup_redeem_success);
    	popupNoTagFb.setOnClickListener(rootClickListener);
        
        
        TextView txtResult = (TextView) findViewById(R.id.txtResult);
        txtResult.setText(displayText);

        
        
        ImageButton btnViewVoucher = (ImageButton) findViewById(R.id.btnViewVoucher);
    	btnViewVoucher.setOnClickListener(new PopupRedeemSuccessCloseListener(this));
    	
    	ImageButton btnPostFb = (ImageButton) findViewById(R.id.btnPostFb);
    	btnPostFb.setOnClickListener(postFbListener);
    	
    	// The post button gets its listener in every case but is made visible only for the two
    	// Facebook sign-in types.
    	if(AppPrefs.getSigninType(this).equals("facebook") || AppPrefs.getSigninType(this).equals("auto facebook")){
	   	 	ImageButton btnFb = (ImageButton) findViewById(R.id.btnPostFb);
	   	 	btnFb.setVisibility(View.VISIBLE);
    	}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
		android.support.v4.app.a.a(findViewById(R.id.popup_redeem_success));
		System.gc();
	}

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Session session = Session.getActiveSession();
        // Replays the current state on return, so publishReady matches a session that opened or
        // closed while the activity was away, and a pending post is retried.
        if (session != null &&
               (session.isOpened() || session.isClosed()) ) {
            onSessionStateChanged(session, session.getState());
        }
        
        uiHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    
    	super.onSaveInstanceState(bundle);
		// pendingPublish is saved under the "pendingPublishReauthorization" key alongside the
		// helper's own state.
		bundle.putBoolean("pendingPublishReauthorization", 
	    pendingPublish);
	    uiHelper.onSaveInstanceState(bundle);
  	}
    
}
