package com.elvano.bcore.base;

import android.util.Log;

/**
 * Log of the bcore modules and the SDK implementations they load, under one tag.
 */
public class BCoreLog {
    /**
     * TAG is public and not final, so assigning it changes the tag of every line logged after
     * that.
     */
    public static String TAG = "BCore";

    public static void d(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
