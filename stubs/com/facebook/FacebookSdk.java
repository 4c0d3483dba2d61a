/*
 * Stand-in for the Facebook SDK (not available here): its entry point keeps the application
 * context it is initialised with.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context sContext;

    public static void sdkInitialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
