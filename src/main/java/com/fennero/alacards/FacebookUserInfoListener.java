/*
 * Callback for the Facebook login button's user info. It stores the current active session in
 * FacebookSessionManager. When that session is open, a user was fetched and the sign-in type is
 * not already facebook, it shows dialog 2 and hands the user to SignIN to log in.
 */
package com.fennero.alacards;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton.UserInfoChangedCallback;

final class FacebookUserInfoListener implements UserInfoChangedCallback {
	private SignIN signIn;

    FacebookUserInfoListener(SignIN signIn) {
		this.signIn = signIn;
	}

	@Override
	public final void onUserInfoFetched(GraphUser user) {
    	final boolean enableButtons;
        try {
            FacebookSessionManager.getInstance().setSession(Session.getActiveSession());
            enableButtons = FacebookSessionManager.getInstance().getSession() != null && FacebookSessionManager.getInstance().getSession().isOpened();

            // The sign-in type check keeps a fetch that arrives after a completed Facebook login
            // from starting a second login.
            if (enableButtons && user != null && !signIn.getSigninType().equals("facebook")) {
        		FacebookSessionManager.getInstance().onUserFetched(user);
        		signIn.showDialog(2);
        		signIn.onFacebookUserInfo(user);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
    }
}
