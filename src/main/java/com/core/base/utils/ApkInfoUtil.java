/*
 * Reads device and app facts for requests. ANDROID_ID comes from secure settings, version code and
 * name from the app's own PackageInfo, and OS release, model and language from Build and the
 * default Locale.
 */
package com.core.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/** Device and app details sent with requests; "" where they can't be read. */
public class ApkInfoUtil {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Shared by both version getters. A failed lookup gives null, which they turn into "".
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The int code becomes decimal text, so 42 gives "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A package that declares no versionName also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getOsLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
