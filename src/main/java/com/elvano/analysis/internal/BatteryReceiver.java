package com.elvano.analysis.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the battery level in percent from the battery broadcasts, for Tools.getBattery.
 */
public class BatteryReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", 100);
        // A missing level (-1) or a zero scale keeps the last value. Level 45 of scale 50 gives
        // "90", and the integer division truncates.
        if (level >= 0 && scale > 0)
        {
            Tools.battery = String.valueOf(level * 100 / scale);
        }
    }
}
