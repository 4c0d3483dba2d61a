/*
 * Stand-in for the Facebook SDK (not available here): the logged-in Facebook token. No Facebook
 * login runs here, so there is none.
 */
package com.facebook;

public class AccessToken {

    /**
     * Always null here, even after a login; the real SDK returns the current token when there is
     * one.
     */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
