/*
 * Passes the Context to DeviceUtil.getDeviceID and returns its answer unchanged.
 */
package com.elvano.analysis.internal;

import android.content.Context;

import com.mellerel.framework.util.DeviceUtil;

public class ToolsShaoSan
{
    public static String getDeviceId(Context context)
    {
        return DeviceUtil.getDeviceID(context);
    }
}
