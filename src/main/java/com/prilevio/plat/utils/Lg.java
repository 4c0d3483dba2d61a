/*
 * Writes messages under the shared platform tag at debug, info and error level; a null message is
 * printed as "null".
 */
package com.prilevio.plat.utils;

import android.util.Log;

/**
 * lg日志
 */
public class Lg {

	private static final String TAG = "platform";

	public static void d(String msg) {
		Log.d(TAG, "" + msg);
	}

	public static void i(String msg) {
		Log.i(TAG, "" + msg);
	}

	public static void e(String msg) {
		Log.e(TAG, "" + msg);
	}
}
