package com.core.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Simple values kept in the named SharedPreferences file. */
public class SPUtil {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void saveSimpleInfo(Context context, String file, String key, String value) {
        // commit writes synchronously and blocks until the value is stored.
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).commit();
    }

    /** The saved string, or "" when there is none. */
    public static String getSimpleString(Context context, String file, String key) {
        // An empty string saved and no value at all both give "". A key saved as a long throws
        // ClassCastException here.
        return prefs(context, file).getString(key, "");
    }

    /** The saved number, or 0 when there is none. */
    public static long getSimpleLong(Context context, String file, String key) {
        // A saved 0 and no value at all look the same.
        return prefs(context, file).getLong(key, 0);
    }
}
