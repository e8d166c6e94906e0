/*
 * Forwards each Facebook session state change, with its session, state and any exception, to
 * MainFragment.handleSessionStateChange for the stored fragment.
 */
package com.fennero.alacards;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusListener implements Session.StatusCallback
{
	private MainFragment fragment;
	
	SessionStatusListener(MainFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void call(Session session, SessionState state, Exception exception)
	{
		MainFragment.handleSessionStateChange(this.fragment, session, state, exception);
	}
}
