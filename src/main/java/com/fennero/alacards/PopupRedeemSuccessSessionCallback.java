/*
 * Status callback for the redeem success popup; the exception argument is not passed on, so the
 * activity sees only the session and its state.
 */
package com.fennero.alacards;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards Facebook session state changes to the activity's onSessionStateChanged.
 */
final class PopupRedeemSuccessSessionCallback implements Session.StatusCallback
{
    PopupRedeemSuccessSessionCallback(PopupRedeemSuccessActivity activity)
    {
        this.activity = activity;
    }

    private PopupRedeemSuccessActivity activity;

    @Override
    public final void call(Session session, SessionState state, Exception exception)
    {
        activity.onSessionStateChanged(session, state);
    }
}
