/*
 * Status callback for the add-card success popup; the exception argument is dropped, so errors
 * reach the activity only through the session and state.
 */
package com.fennero.alacards;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards Facebook session state changes to the activity's onSessionStateChange.
 */
final class PopupAddCardSuccessSessionCallback implements Session.StatusCallback
{
    PopupAddCardSuccessSessionCallback(PopupAddCardSuccessActivity activity)
    {
        this.activity = activity;
    }

    private PopupAddCardSuccessActivity activity;

    @Override
    public final void call(Session session, SessionState state, Exception exception)
    {
        activity.onSessionStateChange(session, state);
    }
}
