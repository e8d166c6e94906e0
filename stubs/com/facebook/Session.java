/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.Session: the sign-in service. There
 * is no Facebook login screen or server: opening a session signs in at once the Facebook user that
 * the system properties read by Request name (facebook.user.id and the rest, see Request), and that
 * user grants the permissions asked for. With no user named the login fails (CLOSED_LOGIN_FAILED).
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class NewPermissionsRequest {
		final List<String> permissions;
		StatusCallback callback;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			// The activity is ignored; the SDK uses it to show the permission dialog.
			this.permissions = permissions;
		}

		public NewPermissionsRequest(Fragment fragment, List<String> permissions) {
			this.permissions = permissions;
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static final class OpenRequest {
		List<String> permissions = new ArrayList<String>();
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}
	}

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final Set<String> permissions = new LinkedHashSet<String>();
	private final Set<StatusCallback> callbacks = new LinkedHashSet<StatusCallback>();

	/**
	 * The context is ignored; the SDK reads the application id from it.
	 */
	public Session(Context context) {
	}

	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	public static synchronized void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Without the login UI there is no cached token to open a session from, so null is returned. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (!allowLoginUI) {
			return null;
		}
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public final void openForRead(OpenRequest request) {
		open(request);
	}

	public final void openForPublish(OpenRequest request) {
		open(request);
	}

	private void open(OpenRequest request) {
		if (state.isOpened()) {
			throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
		}
		addCallback(request.callback);
		if (Request.me() == null) {
			changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("No Facebook user is signed in on this device"));
			return;
		}
		if (request.permissions != null) {
			permissions.addAll(request.permissions);
		}
		// Jumps straight to OPENED; the SDK passes through OPENING and waits for the login
		// activity.
		changeState(SessionState.OPENED, null);
	}

	public final void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (!state.isOpened()) {
			throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not currently open.");
		}
		addCallback(request.callback);
		permissions.addAll(request.permissions);
		// Grants every asked permission at once, with no dialog the user could decline.
		changeState(SessionState.OPENED_TOKEN_UPDATED, null);
	}

	/** The stand-in starts no login activity, so no result is ever meant for it. */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final void close() {
		if (!state.isClosed()) {
			changeState(SessionState.CLOSED, null);
		}
	}

	public final void closeAndClearTokenInformation() {
		permissions.clear();
		close();
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}

	public final SessionState getState() {
		return state;
	}

	public final List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public final void addCallback(StatusCallback callback) {
		if (callback != null) {
			synchronized (callbacks) {
				callbacks.add(callback);
			}
		}
	}

	public final void removeCallback(StatusCallback callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	private void changeState(SessionState newState, Exception exception) {
		state = newState;
		List<StatusCallback> toCall;
		synchronized (callbacks) {
			toCall = new ArrayList<StatusCallback>(callbacks);
		}
		// Callbacks run at once on the calling thread; the SDK posts them to a handler.
		for (StatusCallback callback : toCall) {
			callback.call(this, newState, exception);
		}
	}
}
