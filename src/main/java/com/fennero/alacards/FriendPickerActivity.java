/*
 * Hosts the Facebook SDK's FriendPickerFragment when the launching intent's data equals
 * friendPickerUri, and otherwise closes at once with RESULT_CANCELED. onCreate builds the fragment
 * from the intent extras or recovers it after recreation, attaches error, done and back listeners,
 * and adds it to the layout. onStart then loads the friend list and shows any failure in an error
 * dialog. finishActivity ends with RESULT_OK and no data, and showError presents an exception in
 * an alert whose text is scaled from dimension resources.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.ImageButton;

import com.facebook.widget.FriendPickerFragment;

import java.util.Arrays;

public class FriendPickerActivity extends FragmentActivity {
    /**
     * Only an intent whose data equals this URI opens the picker; onCreate and onStart both repeat
     * this check.
     */
    private static Uri friendPickerUri = Uri.parse("picker://friend");
    /**
     * Stays null unless the URI matched in onCreate; onStart touches it only under the same check.
     */
    private FriendPickerFragment pickerFragment;

    static {
        Arrays.asList(new String[]{"publish_actions"});
    }

    void finishActivity() {
        setResult(RESULT_OK, null);
        finish();
    }

    /**
     * Builds the title, message and button text as SpannableStrings, each scaled by its own float
     * resource (p_dialog, p_dialog2, p_dialog3), so the dialog text follows the per-screen
     * dimension values.
     */
    void showError(Exception error) {
    	String errorMessage = error.getLocalizedMessage();
    	SpannableString title = new SpannableString(this.getString(R.string.error));
        TypedValue outValue = new TypedValue();
        this.getResources().getValue(R.dimen.p_dialog, outValue, true);
        float titleScale = outValue.getFloat();
        title.setSpan(new RelativeSizeSpan(titleScale), 0, title.length(), 0);
        
        SpannableString message = new SpannableString(errorMessage);
        TypedValue outValue1 = new TypedValue();
        this.getResources().getValue(R.dimen.p_dialog2, outValue1, true);
        float messageScale = outValue1.getFloat();
        message.setSpan(new RelativeSizeSpan(messageScale), 0, message.length(), 0);
        
        SpannableString okText = new SpannableString(this.getString(R.string.ok));
        TypedValue outValue12 = new TypedValue();
        this.getResources().getValue(R.dimen.p_dialog3, outValue12, true);
        float okScale = outValue12.getFloat();
        okText.setSpan(new RelativeSizeSpan(okScale), 0, okText.length(), 0);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
               .setMessage(message)
               .setPositiveButton(okText, new FriendPickerDialogListener(this, false));
        builder.show();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_list);

        // the intent's extras configure the FriendPickerFragment
        Bundle args = getIntent().getExtras();

        ImageButton backButton = (ImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new FriendPickerClickListener(this));
        // see what we've been called to do
        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        Intent intent = getIntent();
        Uri intentUri = intent.getData();
        if (friendPickerUri.equals(intentUri)) {

            // A new fragment is made only on first creation; after recreation the fragment manager
            // has already restored it, so it is found by its container id and its listeners are
            // attached again.
            if (savedInstanceState == null) {
                // we should show the picker

                pickerFragment = new FriendPickerFragment(args);

            } else {
                // the fragment is restored
                pickerFragment = (FriendPickerFragment) manager
                        .findFragmentById(R.id.picker_fragment);

            }

            // set the error listener
            pickerFragment
                    .setOnErrorListener(new FriendPickerErrorListener(this));

            // hide the fragment's title bar
            pickerFragment.setShowTitleBar(false);

            // register a listener so we're notified when the selection process
            // is complete
            pickerFragment.setOnDoneButtonClickedListener(new FriendPickerDoneListener(this));

            // and add it to the manager
            manager.beginTransaction().add(R.id.picker_fragment, pickerFragment).commit();
        } else {
            // not opened as a friend picker: close without a result

            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        // Dialog id 0 is a progress dialog with the refreshing message scaled by R.dimen.p_dialog;
        // other ids fall back to the default.
        if (id == 0) {
        	String refreshingFriendMsg = this.getString(R.string.refreshing_friend);
        	SpannableString message = new SpannableString(refreshingFriendMsg);
            TypedValue outValue = new TypedValue();
            this.getResources().getValue(R.dimen.p_dialog, outValue, true);
            float scale = outValue.getFloat();
            message.setSpan(new RelativeSizeSpan(scale), 0, message.length(), 0);
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            dialog = progressDialog; 
        } else {
        	dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
      super.onDestroy();
      android.support.v4.app.a.a(findViewById(R.id.friend_list));
      System.gc();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.FragmentActivity#onStart()
     */
    @Override
    protected void onStart() {
        // loadData runs on every start, so the list reloads whenever the activity becomes visible
        // again, and any exception goes to showError instead of ending the activity.
        super.onStart();
        // load the appropriate friends list
        Intent intent = getIntent();
        Uri intentUri = intent.getData();
        if (friendPickerUri.equals(intentUri)) {
            try {
                pickerFragment.loadData(false);
            } catch (Exception error) {
                showError(error);
            }
        }

    }

}
