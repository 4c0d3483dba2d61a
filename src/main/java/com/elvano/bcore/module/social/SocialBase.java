package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * A social sub-SDK that SocialModule loads from the config; SocialModule hands it every function
 * whose name starts with its prefix and every lifecycle call. The defaults only log or do nothing.
 */
public abstract class SocialBase {

    /** The prefix of the function names this sub-SDK answers, e.g. "YM". */
    public abstract String getFuncPrefix();

    /**
     * The default only logs, so an override need not call super.
     */
    public void attachBaseContext(Application app, Context base, String extr) {
        BCoreLog.d("SocialBase attachBaseContext");
    }

    public void appOnCreate(Context context) {
    }

    public void appOnConfigurationChanged(Configuration newConfig) {
    }

    public void appOnLowMemory() {
    }

    /**
     * The default keeps no activity, so a sub-SDK that holds one must override this.
     */
    public void resetActivity(Activity activity) {
    }

    /**
     * init takes no listener; results go out through SocialCallback.
     */
    public void init(Activity activity, Map<String, String> params) {
        BCoreLog.d("SocialBase init");
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * The default drops the result, so a sub-SDK that starts activities must override this to see
     * them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
