/*
 * Sends messages to Android logcat under one shared tag at error, debug, verbose or info level,
 * but only while the isOpen switch is on.
 */
package com.elvano.platform;

import android.util.Log;

public class L {
	/**
	 * Every level writes under this one tag, so a single logcat tag filter shows all of these
	 * messages.
	 */
	public static String TAG = "cocos2d-x";
	public static boolean isOpen = true;

	public static void e(String msg) {
		if (isOpen) {
			Log.e(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (isOpen) {
			Log.d(TAG, msg);
		}
	}

	public static void v(String msg) {
		if (isOpen) {
			Log.v(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (isOpen) {
			Log.i(TAG, msg);
		}
	}
}
