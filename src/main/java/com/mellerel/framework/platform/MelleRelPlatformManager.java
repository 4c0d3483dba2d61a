/*
 * Gives framework code the current activity by asking PlatformModule on each call, so it never
 * stores an activity itself.
 */
package com.mellerel.framework.platform;

import android.app.Activity;

import com.mellerel.bcore.platform.PlatformModule;

public class MelleRelPlatformManager {
    private static final MelleRelPlatformManager mInstance = new MelleRelPlatformManager();

    public static MelleRelPlatformManager getInstance() {
        return mInstance;
    }

    /** The current activity: the platform module's. */
    public Activity getActivity() {
        return PlatformModule.getInstance().getActivity();
    }
}
