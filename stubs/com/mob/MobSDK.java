/*
 * Stand-in for the MobTech SDK entry point (push and share services are not rebuilt): keeps the
 * context it is initialised with.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * The app key and secret are ignored; only the context is kept.
     */
    public static void init(Context context, String appKey, String appSecret) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
