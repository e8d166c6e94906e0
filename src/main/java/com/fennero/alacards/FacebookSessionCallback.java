/*
 * Hands every Facebook session status change, with its session, new state and any exception,
 * straight to the activity's handleSessionCallback; keeps no state.
 */
package com.fennero.alacards;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

final class FacebookSessionCallback implements StatusCallback{
	
		private UserInfoConfirmActivity activity;
		
		FacebookSessionCallback(UserInfoConfirmActivity activity){
			this.activity = activity;
		}
		
		@Override
		public final void call(Session session, SessionState state,
	        Exception exception) {

			activity.handleSessionCallback(session, state, exception);
		}
	}
