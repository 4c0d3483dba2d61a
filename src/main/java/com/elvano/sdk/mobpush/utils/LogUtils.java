package com.elvano.sdk.mobpush.utils;

import android.util.Log;

/**
 * Log of the push manager.
 */
public class LogUtils {
    /**
     * TAG is public and not final, so setting it changes the tag of every later line.
     */
    public static String TAG = "MobPushManager";

    public static void v(String msg) {
        // String.valueOf turns a null message into "null".
        Log.v(TAG, String.valueOf(msg));
    }
}
