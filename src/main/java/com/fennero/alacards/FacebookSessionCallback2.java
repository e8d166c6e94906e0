/*
 * Facebook session status callback whose call method ignores every state change and error; the
 * activity given to the constructor is not stored.
 */
package com.fennero.alacards;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Responds to Facebook session changes
 */
final class FacebookSessionCallback2 implements Session.StatusCallback {
    FacebookSessionCallback2(WardupActivity activity) {
    }

    /**
     * {@inheritDoc}
     */
    public final void call(Session session, SessionState state, Exception exception) {
    }
}
