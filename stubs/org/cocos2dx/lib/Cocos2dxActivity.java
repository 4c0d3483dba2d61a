/*
 * Stand-in for the Cocos2d-x engine's activity: a plain Activity whose GL thread is the main
 * looper. The engine and its renderer are not rebuilt.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    /**
     * Posts to the main thread; Cocos2d-x runs it on the GL render thread.
     */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
