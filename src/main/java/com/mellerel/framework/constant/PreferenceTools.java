/*
 * Reads and writes strings, longs and booleans in one private SharedPreferences file named
 * mellerel_platform.
 */
package com.mellerel.framework.constant;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceTools {
    private static final String FILE = "mellerel_platform";

    /**
     * This is looked up on every call; Android caches the instance per file name, so the repeat
     * lookup is cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** "" when absent. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        // apply changes memory at once and writes to disk in the background, so a read right after
        // sees the new value but a process crash may lose it.
        prefs(context).edit().putString(key, value).apply();
    }

    /** -1 when absent. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, -1);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
