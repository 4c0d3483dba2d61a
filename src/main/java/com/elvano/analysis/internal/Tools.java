/*
 * Reads device and app facts, each through one static call, mostly straight from Build, Locale,
 * system services and the file system. The only shared state is the battery field, which these
 * methods read but never write. Methods that take a Context ask for their system service again on
 * every call. The network type, phone number and VPN lookups turn a thrown exception into "" or
 * false, and text turns a null platform string into "".
 */
package com.elvano.analysis.internal;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.core.base.utils.ApkInfoUtil;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device facts for the reports; "" where a fact can not be read.
 */
public class Tools
{
    /** Battery level in percent, kept by BatteryReceiver; "" until the first broadcast. */
    static String battery = "";

    public static String getBrand()
    {
        return Build.BRAND;
    }

    public static String getFactory()
    {
        return Build.MANUFACTURER;
    }

    public static String getAndroidVerion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage()
    {
        return Locale.getDefault().getLanguage();
    }

    public static String getBattery()
    {
        return battery;
    }

    public static boolean isRootSystem()
    {
        // Looks for an su file in each of these four directories. The first one found returns
        // true.
        for (String dir : new String[] { "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/" })
        {
            if (new File(dir + "su").exists())
            {
                return true;
            }
        }
        return false;
    }

    /** "wifi", the mobile subtype name (e.g. "LTE"), or "none" without a connection. */
    public static String getNetworkType(Context context)
    {
        try
        {
            // getActiveNetworkInfo gives null when no network is active, and the next check turns
            // that into "none".
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info == null || !info.isConnected())
            {
                return "none";
            }
            // Any connected type other than Wi-Fi reports its subtype name, so a mobile link gives
            // a name such as "LTE". A null subtype name becomes "".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : text(info.getSubtypeName());
        }
        catch (Exception e)
        {
            // A lookup that throws reports "". That is not "none", so a caller can tell a failed
            // read from having no connection.
            return "";
        }
    }

    public static String getNetOperator(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without a telephony service gives "", and so does a null operator name, through
        // text.
        return tm == null ? "" : text(tm.getNetworkOperatorName());
    }

    public static String getPhoneNumber(Context context)
    {
        try
        {
            // getLine1Number can return null when the number is unknown, and text maps that to "".
            return text(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
        }
        catch (Exception e)
        {
            // no phone permission
            return "";
        }
    }

    public static String getPackageName(Context context)
    {
        return context.getPackageName();
    }

    public static String getVersionName(Context context)
    {
        return ApkInfoUtil.getVersionName(context);
    }

    /** width x height in pixels, e.g. "1080x1920". */
    public static String getResolution(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The pixel counts follow the current orientation. For example, a phone that gives
        // "1080x1920" in portrait gives "1920x1080" in landscape.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static boolean isNotificationEnabled(Context context)
    {
        // areNotificationsEnabled exists only from API 24. The || skips it on older systems, which
        // therefore always report true.
        return Build.VERSION.SDK_INT < 24
                || ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    /** Sizes in bytes. */
    public static String getMemTotalSize(Context context)
    {
        // Both memory sizes come from a fresh getMemoryInfo snapshot taken in memoryInfo.
        return String.valueOf(memoryInfo(context).totalMem);
    }

    public static String getMemAvailableSize(Context context)
    {
        return String.valueOf(memoryInfo(context).availMem);
    }

    public static String getRomTotalSize(Context context)
    {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        // The data partition's total is its block count times its block size. For example,
        // 1,000,000 blocks of 4096 bytes give "4096000000".
        return String.valueOf(fs.getBlockCountLong() * fs.getBlockSizeLong());
    }

    public static String getRomAvailableSize(Context context)
    {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        // Only blocks available to apps are counted, so this can be less than the partition's free
        // blocks.
        return String.valueOf(fs.getAvailableBlocksLong() * fs.getBlockSizeLong());
    }

    /** True while a network interface of a VPN (tun or ppp) is up. */
    public static boolean isVpnUsed()
    {
        try
        {
            // Collections.list copies the interface enumeration so it can be looped over. Any
            // exception while reading it falls through to false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                // Names are matched by prefix, so "tun0" and "ppp0" both count. An interface that
                // is down is skipped.
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp")))
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            // no interfaces to read
        }
        return false;
    }

    private static String text(String s)
    {
        // Turns null into "" so that every String getter here returns a non-null value.
        return s == null ? "" : s;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context)
    {
        // The platform fills in this object, which is created fresh on each call.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
