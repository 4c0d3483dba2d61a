/*
 * Stand-in for the Facebook SDK (not available here): its entry point; nothing to set up here.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    /**
     * Does nothing, unlike the real SDK, which sets itself up here.
     */
    public static void sdkInitialize(Context context) {
    }
}
