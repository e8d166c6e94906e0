/*
 * Holds one Facebook Session for the app through a lazily created shared instance. setSession
 * stores the session and getSession returns it, or null before anything was stored. clearSession
 * and onUserFetched have empty bodies.
 */
package com.fennero.alacards;

import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.Arrays;

/**
 * FB session management
 */
public final class FacebookSessionManager {
    static {
        Arrays.asList(new String[] {"publish_actions"});
    }
    
    // Facebook Permissions
    private static String[] publishPermissions = new String[] {"publish_actions"};
    
    // Facebook Instance
    private static FacebookSessionManager instance = null;
    private com.google.analytics.a.a.a analyticsTracker;
    /**
     * Null until setSession is called; passing null to setSession empties it again.
     */
    private Session session;

    public FacebookSessionManager() {
        analyticsTracker = null;
        Arrays.asList(publishPermissions);

        new FacebookRequestCallback(this);
    }

    public static FacebookSessionManager getInstance() {
        if(instance == null)
            instance = new FacebookSessionManager();
        return instance;
    }

    public final void clearSession() {
    }

    public final Session getSession() {
        return session;
    }


    public final void onUserFetched(GraphUser user) {
    }


    public final void setSession(Session session) {
        this.session = session;
    }
}
