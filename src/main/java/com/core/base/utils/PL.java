/*
 * Writes info and debug messages to Logcat under the static TAG. String.valueOf turns a null
 * message into the text null.
 */
package com.core.base.utils;

import android.util.Log;

public class PL {
    public static String TAG = "PL";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
