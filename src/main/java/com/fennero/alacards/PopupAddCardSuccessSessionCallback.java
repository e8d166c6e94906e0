package com.fennero.alacards;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards Facebook session state changes to a static handler on the activity. The activity is
 * passed explicitly.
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
        PopupAddCardSuccessActivity.onSessionStateChange(activity, session, state, exception);
    }
}
