package com.fennero.alacards;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Callback for Facebook requests; ignores the response
 */
final class FacebookRequestCallback implements Request.Callback {

    /**
     * The parent is not kept. Every response, including errors, is ignored.
     */
    FacebookRequestCallback(FacebookSessionManager parent) {
    }

    /**
     * {@inheritDoc}
     */
    public final void onCompleted(Response response) {
    }
}
