/*
 * Lets a Facebook user post a fixed link to their feed once the publish_actions permission is
 * granted. The UiLifecycleHelper receives every fragment lifecycle call and activity result so the
 * SDK session can track login and permission dialogs, and it reports state changes through
 * sessionCallback. publish() sets pendingPublishReauthorization and requests the permission;
 * onSessionStateChanged, reached through handleSessionStateChange or from onResume, clears the
 * flag on the next OPENED_TOKEN_UPDATED state and then either asks again or sends the POST on a
 * RequestAsyncTask. The flag survives recreation through the saved-instance bundle, and the share
 * button is shown while the session is open and hidden once it closes.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MainFragment extends Fragment {

    /**
     * Created in onCreate; every lifecycle override below forwards to it after calling super.
     */
    private UiLifecycleHelper uiLifecycleHelper;

    /**
     * Fixed-size list with a single entry; both the permission request and the granted-permission
     * check iterate over it.
     */
    private static final List<String> publishPermissions = Arrays.asList("publish_actions");
    /**
     * True between asking for publish permission and seeing the resulting OPENED_TOKEN_UPDATED
     * state; it is what tells that token update apart from any other.
     */
    private boolean pendingPublishReauthorization = false;
    
    /**
     * Built at field initialization with this fragment, so it exists before onCreate hands it to
     * UiLifecycleHelper.
     */
    private Session.StatusCallback sessionCallback = new SessionStatusListener(this);
    private Button shareButton;

    // Forwards a session status change to the fragment.
    static void handleSessionStateChange(MainFragment fragment, Session session, SessionState state, Exception exception) {
        // Only the new state is used; the session and exception are dropped, and
        // onSessionStateChanged looks up the active session itself.
        fragment.onSessionStateChanged(state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiLifecycleHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
        // Receives the saved state so the helper can restore the session it tracks.
        uiLifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        shareButton = (Button) view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new ShareButtonClickListener(this));
        if (savedInstanceState != null) {
            // Restores the flag written in onSaveInstanceState, so a permission request that was
            // in flight when the fragment was recreated still leads to a post.
            pendingPublishReauthorization = savedInstanceState.getBoolean("pendingPublishReauthorization");
        }
        return view;
    }

    /**
     * The share button asks for the publish permission; the token update that follows posts
     * (onSessionStateChanged).
     */
    final void publish() {
        Session session = Session.getActiveSession();
        // Nothing happens without an open active session; the flag is set before the request so
        // the token update it causes is recognised.
        if (session != null && session.isOpened()) {
            pendingPublishReauthorization = true;
            session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, publishPermissions));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handle the current state if the session is already open or closed.
        Session session = Session.getActiveSession();
        // Sessions in a transitional state are left to the status callback; open or closed states
        // are applied here because no change event may come when resuming with a session already
        // in that state.
        if (session != null && (session.isOpened() || session.isClosed())) {
            onSessionStateChanged(session.getState());
        }
        uiLifecycleHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("pendingPublishReauthorization", pendingPublishReauthorization);
        uiLifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result of the SDK's login or permission activity so the session can
        // complete the pending request.
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiLifecycleHelper.onDestroy();
    }

    final void onSessionStateChanged(SessionState state) {
        if (state.isOpened()) {
        	shareButton.setVisibility(View.VISIBLE);
            // Only the token update that follows a pending request can post; for example OPENED
            // after login with the flag false just shows the button.
            if (pendingPublishReauthorization && state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
                // Cleared before anything else so a repeated token update cannot post twice.
                pendingPublishReauthorization = false;
                Session session = Session.getActiveSession();
                if (session != null) {

                    // check if the "publish_actions" permissions has been granted
                    Collection permissions = session.getPermissions();
                    // Stays true only if every entry of publishPermissions is among the granted
                    // ones; an empty list would leave it true.
                    boolean canPublish = true;
                    for (final String permission : publishPermissions) {
                        if (!permissions.contains(permission)) {
                            canPublish = false;
                            break;
                        }
                    }
                    if (!canPublish) {
                        // if this permission has not been granted, ask for publish_actions
                        pendingPublishReauthorization = true;
                        Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, publishPermissions);
                        session.requestNewPublishPermissions(newPermissionsRequest);
                    } else {
                        // if the permissions have been granted, post to Facebook.
                        Bundle postParams = new Bundle();
                        postParams.putString("name", "Facebook SDK for Android");
                        postParams.putString("caption", "Build great social apps and get more installs.");
                        postParams.putString("description", "The Facebook SDK for Android makes it easier and faster to develop Facebook integrated Android apps.");
                        postParams.putString("link", "https://developers.facebook.com/android");
                        postParams.putString("picture", "https://raw.github.com/fbsamples/ios-3.x-howtos/master/Images/iossdk_logo.png");

                        Request.Callback requestCallback = new RequestCompletionListener(this);

                        // Graph API POST to the current user's feed with the bundle above as
                        // parameters; the outcome goes to RequestCompletionListener.
                        Request post = new Request(session, "me/feed", postParams, HttpMethod.POST, requestCallback);

                        RequestAsyncTask task = new RequestAsyncTask(post);
                        // Runs the request off the main thread; the callback is delivered once it
                        // completes.
                        task.execute();

                    }
                }

            }
        } else if (state.isClosed()) {
            // Other non-open states leave the button's visibility unchanged.
            shareButton.setVisibility(View.INVISIBLE);
        }
    }
}
