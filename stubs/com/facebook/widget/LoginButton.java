/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.widget.LoginButton: a click signs in
 * (opens the active session for reading) the Facebook user named on this machine and hands that user
 * to the UserInfoChangedCallback; a click while signed in signs out and hands it null.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

	public interface UserInfoChangedCallback {
		void onUserInfoFetched(GraphUser user);
	}

	private List<String> readPermissions = new ArrayList<String>();
	private UserInfoChangedCallback userInfoChangedCallback;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleLogin();
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}

	public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
		userInfoChangedCallback = callback;
	}

	/**
	 * Runs at once on the calling thread, waiting for the me request there, while the SDK's button
	 * fetches the user in the background.
	 */
	private void toggleLogin() {
		Session session = Session.getActiveSession();
		GraphUser user = null;
		if (session != null && session.isOpened()) {
			session.closeAndClearTokenInformation();
		} else {
			if (session == null || session.isClosed()) {
				session = new Session(getContext());
				Session.setActiveSession(session);
			}
			// No login screen is shown, so the request needs no activity.
			session.openForRead(new Session.OpenRequest(null).setPermissions(readPermissions));
			if (session.isOpened()) {
				Response me = new Request(session, "me", null, HttpMethod.GET, null).executeAndWait();
				user = (GraphUser) me.getGraphObject();
			}
		}
		if (userInfoChangedCallback != null) {
			userInfoChangedCallback.onUserInfoFetched(user);
		}
	}
}
