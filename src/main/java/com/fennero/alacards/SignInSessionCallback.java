package com.fennero.alacards;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards Facebook session state changes to the SignIN it was made with.
 */
final class SignInSessionCallback implements Session.StatusCallback
{
    SignInSessionCallback(SignIN activity)
    {
        this.activity = activity;
    }

    private SignIN activity;

    @Override
    public final void call(Session session, SessionState state,
                           Exception exception)
    {
        activity.onSessionStateChange(session, state, exception);
    }
}
