/*
 * Stand-in for the AppsFlyer SDK's main class (the ad-attribution service is not rebuilt): keeps the
 * conversion listener the game registers and the attribution data gathered so far; deliverDeepLink,
 * its own call for the example and tests, plays a deep link's data (or its failure) arriving, which
 * AppsFlyerLib$1 merges, saves in the context's SharedPreferences and hands to the listener.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    static final String PREFS_NAME = "appsflyer-data";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    static AppsFlyerConversionListener ͺ;

    private final Map<String, String> attributionData = new HashMap<String, String>();
    private WeakReference<Context> context = new WeakReference<Context>(null);

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** The game's listener of attribution data, and the context they are saved in. */
    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        this.context = new WeakReference<Context>(context);
        ͺ = listener;
    }

    /** A deep link's data arrive, or (data null) resolving it failed with error. */
    public void deliverDeepLink(Map<String, String> data, String error) {
        p.a callback = new AppsFlyerLib$1(this, attributionData, context);
        if (data != null) {
            callback.ˎ(data);
        } else {
            callback.ˋ(error);
        }
    }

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
