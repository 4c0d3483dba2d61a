/*
 * Writes debug messages to Logcat, all under the tag "H5SDK".
 */
package com.elvano.h5sdklib.utils;

import android.util.Log;

public class H5SDKLog {
    public static void d(String msg) {
        Log.d("H5SDK", msg);
    }
}
