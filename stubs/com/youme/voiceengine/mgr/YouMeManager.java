/*
 * Stand-in for the YouMe voice engine's manager (the engine is not rebuilt): nothing to start.
 */
package com.youme.voiceengine.mgr;

import android.content.Context;

public class YouMeManager {

    public static void Init(Context context) {
    }
}
