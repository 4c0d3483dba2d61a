/*
 * Wraps android.util.Log behind one static switch. Each level checks allowLog before writing and
 * passes the message through String.valueOf, so a null message logs as null.
 */
package com.elvano.analysis;

import android.util.Log;

/**
 * Log of the analysis SDK; silent while allowLog is false (AnalysisSDK.setLogEnabled).
 */
public class AnalysisLog
{
    /**
     * Starts true, so logging stays on until it is turned off. It is a plain static field.
     */
    public static boolean allowLog = true;

    public static void v(String tag, String msg)
    {
        if (allowLog)
        {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg)
    {
        if (allowLog)
        {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg)
    {
        if (allowLog)
        {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg)
    {
        if (allowLog)
        {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
