package com.fennero.alacards;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import com.elmevel.intouch.alacards.data.BalanceState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Popup shown after a card is added. It shows the "text_display" extra and offers viewing the card
 * and adding more cards. For Facebook sign-ins it also offers a wall post.
 */
public class PopupAddCardSuccessActivity extends WardupActivity {

  // Initial class variable.
  Intent launchIntent;
  private String textDisplay;
  private String merchantName; // facebook post Data
  private String merchantCaption;
  private String merchantLogo;
  private boolean postFb;
  private UiLifecycleHelper uiHelper; // Object that manages several complex cases
  // requiring information sharing between the Session
  // object and the activity's lifecycle, such as
  // receiving activity results and saving state.

  private Session.StatusCallback statusCallback = new PopupAddCardSuccessSessionCallback(this); // Object that implements the Session.StatusCallback interface
  // to receive state change callbacks from a Session
  private boolean pendingPublishReauthorization = false; // Flag indicating whether new publish permissions have been requested.
  boolean published = false;
  boolean sessionReady = false;
  private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions"); // Enter all required permissions

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    uiHelper = new UiLifecycleHelper(this, statusCallback);
    uiHelper.onCreate(savedInstanceState);
    this.setContentView(R.layout.popup_add_card_success);

    launchIntent = getIntent();
    // Extras are read with no null check, so the launching intent must carry a bundle. getBoolean
    // gives false when "PostFB" is missing, and that blocks posting.
    textDisplay = getIntent().getExtras().getString("text_display");
    merchantName = launchIntent.getExtras().getString("MerchantName");
    merchantCaption = launchIntent.getExtras().getString("MerchantCaption");
    merchantLogo = launchIntent.getExtras().getString("MerchantLogo");
    @SuppressWarnings("unused")
	String merchantFbid = launchIntent.getExtras().getString("MerchantFBID");
    postFb = launchIntent.getExtras().getBoolean("PostFB");

    TextView txtResult = (TextView) findViewById(R.id.txtResult);
    txtResult.setText(textDisplay);
    
    // Set global variables to check balance again.
    BalanceState.getInstance().setChanged(true);
    
    ImageButton btnViewAddedCard = (ImageButton) findViewById(R.id.btnViewAddedCard);
    btnViewAddedCard.setOnClickListener(viewCardClickListener);

    ImageButton btnPostToWall = (ImageButton) findViewById(R.id.btnPostFb);
    btnPostToWall.setOnClickListener(postFbClickListener);

    ImageButton btnAddMoreCard = (ImageButton) findViewById(R.id.btnAddMoreCard);
    btnAddMoreCard.setOnClickListener(addMoreCardClickListener);
    
    // The post button is only made visible for sign-in types "facebook" and "auto facebook".
    // Otherwise it keeps its layout visibility. getSigninType must not return null here.
    if(AppPrefs.getSigninType(PopupAddCardSuccessActivity.this).equals("facebook") || AppPrefs.getSigninType(PopupAddCardSuccessActivity.this).equals("auto facebook")){
        ImageButton btnPostFB = (ImageButton) findViewById(R.id.btnPostFb);
        btnPostFB.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    uiHelper.onActivityResult(requestCode, resultCode, data);
    // The result goes to both the helper and the active session, so the permission or login flow
    // started from this screen can finish.
    Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-check the session state on resume.
    Session session = Session.getActiveSession();
    // Only sessions that are already opened or closed are replayed here. Sessions still opening
    // report through the status callback.
    if (session != null && (session.isOpened() || session.isClosed())) {
      onSessionStateChange(session, session.getState());
    }
    uiHelper.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("pendingPublishReauthorization", pendingPublishReauthorization);
    uiHelper.onSaveInstanceState(outState);
  }

  @Override
  public void onPause() {
    super.onPause();
    uiHelper.onPause();
  }

  @Override
  public void onBackPressed() { // Block "back" button to home screen
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    uiHelper.onDestroy();
    android.support.v4.app.a.a(findViewById(R.id.popup_add_card_success));
    System.gc();
  }

  /**
   * These listeners are built during field initialisation, before onCreate runs, and each holds
   * this activity.
   */
  private View.OnClickListener viewCardClickListener = new PopupAddCardSuccessCloseListener(this);
  private View.OnClickListener postFbClickListener = new AddCardSuccessListener(this);
  private View.OnClickListener addMoreCardClickListener = new PopupAddCardSuccessAddMoreListener(this);
  private View.OnClickListener addCardSuccessCallback = new PopupAddCardSuccessResultListener(this);

  static void setPostFb(PopupAddCardSuccessActivity activity, boolean postFb) {
    activity.postFb = postFb;
  }

  // Method for get permissions to post a wall.
  final void requestPublishPermissions() {
    Session session = Session.getActiveSession();
    // get all permissions that are currently in the Session object.
    if (session == null) {
      if (session == null) {
        // With no active session, a new unopened one is created for this activity, so it goes down
        // the open-for-publish branch.
        session = new Session(this);
      }
    }
    if (session != null) {
      if (session != null
          && (session.getState().equals(SessionState.OPENED) || session.getState().equals(SessionState.OPENED_TOKEN_UPDATED))) {
        Collection<String> permissions = session.getPermissions();

        // Check that every publish permission has already been granted.
        boolean hasAllPermissions = true;
        for (String permission : PUBLISH_PERMISSIONS) {
          if (!permissions.contains(permission)) {
            hasAllPermissions = false;
            break;
          }
        }

        if (!hasAllPermissions) {
          // Publish permissions are requested in a separate step.
          pendingPublishReauthorization = true;
          Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PUBLISH_PERMISSIONS);
          newPermissionsRequest.setCallback(statusCallback);
          try {
            session.requestNewPublishPermissions(newPermissionsRequest);
          } catch (Exception ex) {
            // A failed request is only logged, and nothing is posted.
            ex.printStackTrace();
            return;
          }
        } else {
          postToWall(session);
        }
      } else {
        // The session is not open yet: open it for publishing, then post.
        Session.OpenRequest openRequest = new Session.OpenRequest(this).setCallback(statusCallback);
        List<String> permissions = new ArrayList<String>();
        permissions.add("publish_actions");
        openRequest.setPermissions(permissions);
        session.openForPublish(openRequest);

        postToWall(session);
      }
    }
  }

  // Method for post a wall.
  @SuppressLint("DefaultLocale")
  private void postToWall(Session session) {
    Bundle postParams = new Bundle();
    // merchantName fills the format placeholder in add_card_to_wall.
    postParams.putString("message", String.format(getString(R.string.add_card_to_wall),merchantName));
    postParams.putString("description", getString(R.string.add_card_to_wall_desc));
    postParams.putString("link", "https://play.google.com/store/apps/details?id=com.example.cardapp");
    postParams.putString("name", "alaCards");
    postParams.putString("caption", merchantCaption);
    postParams.putString("picture", merchantLogo);

    // Create Request obj to use in performing the call
    Request.Callback publishCallback = new PopupAddCardSuccessPostCallback(this);

    // Posting needs all three conditions: not yet published, sessionReady true and the PostFB
    // extra true. published is set as soon as the request starts, so later calls never post a
    // second time, even if the first request fails.
    if (published == false && sessionReady == true && postFb == true) { // When it has not been posted and all neces conditions are fulfilled.
      Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, publishCallback);
      RequestAsyncTask task = new RequestAsyncTask(request);
      task.execute();
      published = true;
    }
  }

  // Method for update session state change.
  final void onSessionStateChange(Session session, SessionState state) {
    if (session != null) {
      // A session can post once it is open.
      sessionReady = session.isOpened();
      // Only a token update after a pending permission request retries the post. A plain OPENED
      // state does nothing more.
      if (pendingPublishReauthorization && state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
        pendingPublishReauthorization = false;
        requestPublishPermissions();
      } else if (state.equals(SessionState.OPENED)) {
        return;
      }
    }
  }
}
