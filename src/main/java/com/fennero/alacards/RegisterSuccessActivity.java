/*
 * Shows the post-registration screen. The tutorial, skip and share buttons each get a listener
 * object built with this activity, and those listeners can read and write the package-visible
 * fields permissionPending and published. When a started activity returns with request code 12 and
 * RESULT_OK, this screen finishes with RESULT_OK and its own starting intent. The back key is not
 * passed on.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RegisterSuccessActivity extends Activity {
	boolean permissionPending;
	Intent intent;
	static final List<String> publishPermissions = Arrays.asList("publish_actions");
	private View.OnClickListener tutorialListener = new RegisterSuccessTutorialListener(this);
	private View.OnClickListener skipTutorialListener = new RegisterSuccessResultListener(this);
	boolean published = false;

	/**
	 * Records that publish permission is being asked for; RegisterSuccessShareListener clears
	 * permissionPending again when the request fails.
	 */
	static void setPermissionPending(RegisterSuccessActivity activity, boolean pending) {
		activity.permissionPending = pending;
	}

	// true when every element of subset is also contained in superset
	boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		// Stops at the first missing element; an empty subset passes the loop and returns true.
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
    		if(resultCode == RESULT_OK){
    			// Passes back the intent that started this screen, unchanged, as the result data.
    			this.setResult(RESULT_OK, intent);
    			this.finish();
    			
    		}
        } 
    }
    
	private View.OnClickListener postFbListener = new RegisterSuccessShareListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_success);

		intent = getIntent();
		// hasExtra is checked first so the comparison runs only when a signup extra exists; the
		// share listener below is attached either way.
		if(intent.hasExtra("signup") && intent.getStringExtra("signup").equals("facebook")){
	    	ImageButton btnPostFb = (ImageButton) findViewById(R.id.btnPostFb);
	    	btnPostFb.setVisibility(View.VISIBLE);
		}
    	ImageButton btnTutorial = (ImageButton) findViewById(R.id.btnTutorial);
    	btnTutorial.setOnClickListener(tutorialListener);
    	
    	ImageButton btnSkipTutorial = (ImageButton) findViewById(R.id.btnSkipTutorial);
    	btnSkipTutorial.setOnClickListener(skipTutorialListener);
    	
    	ImageButton btnPostFb = (ImageButton) findViewById(R.id.btnPostFb);
    	btnPostFb.setOnClickListener(postFbListener);
    	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning false without calling super skips Activity's default back handling, so the
	    // back key does not close this screen.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        return false;
	    }

	    return super.onKeyDown(keyCode, event);
	}

}
