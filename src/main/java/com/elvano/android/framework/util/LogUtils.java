package com.elvano.android.framework.util;

import android.util.Log;

public class LogUtils {
    public static String TAG = "Framework";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
