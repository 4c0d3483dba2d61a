/*
 * Stand-in for the AppsFlyer SDK's main class (the ad-attribution service is not rebuilt): holds the
 * conversion listener, saves strings in the context's SharedPreferences and hands attribution data
 * to the listener.
 */
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
    static final String PREFS_NAME = "appsflyer-data";

    static AppsFlyerConversionListener ͺ;

    // Saves value under key in the context's preferences.
    static void access$4600(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    // Hands the attribution data to the conversion listener, if one is set.
    static void access$5000(Map<String, String> attributionData) {
        if (ͺ != null) {
            ͺ.onAppOpenAttribution(attributionData);
        }
    }
}
