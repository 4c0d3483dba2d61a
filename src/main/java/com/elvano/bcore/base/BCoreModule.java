/*
 * Base of a module: BCoreModuleManager creates it from the settings, calls attachBaseContext and
 * appOnCreate, then init, which stores the activity and listener that getActivity and
 * getModuleListener return and sets isInit. Results leave through sendResult as JSON text to that
 * listener, and the lifecycle methods are empty hooks for subclasses to override.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A module that Lua reaches by its name through MelleRel. init keeps the activity, the listener
 * and the init state that the getters return.
 */
public abstract class BCoreModule {
    /**
     * Null until init or resetActivity; resetActivity swaps it without touching the listener or
     * the init flag.
     */
    private Activity mActivity;
    private OnModuleListener mModuleListener;
    /**
     * Set by init and never cleared, so isInit stays true after the first init.
     */
    private boolean mInit;

    public void attachBaseContext(Application app, Context base, String extr) {
    }

    public void appOnCreate(Context context) {
    }

    public void appOnConfigurationChanged(Configuration newConfig) {
    }

    public void appOnLowMemory() {
    }

    /**
     * The data map is not kept here, so a subclass that needs it must read it in its override; an
     * override that skips this call leaves the listener null and sendResult drops every result.
     */
    public void init(Activity activity, Map<String, String> data, OnModuleListener listener) {
        mActivity = activity;
        mModuleListener = listener;
        mInit = true;
    }

    public void resetActivity(Activity activity) {
        mActivity = activity;
    }

    public abstract Object callFunction(String func, Map<String, Object> params);

    public abstract String getModuleName();

    public abstract String getModuleVersion();

    public boolean isInit() {
        return mInit;
    }

    public OnModuleListener getModuleListener() {
        return mModuleListener;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** Sends {"code","msg"[,"data"]} for func to the listener; before init it is logged and dropped. */
    public void sendResult(String func, int code, String msg, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            // With data null org.json removes the key, so "data" is absent when a caller passes
            // none, as SocialCallback.normal(func, status, msg) does.
            result.put("data", data);
        } catch (JSONException e) {
            BCoreLog.e(getModuleName() + " result " + func + ": " + e);
        }
        BCoreLog.d(getModuleName() + " result " + func + ": " + result);
        // The listener gets the module's name, func and the JSON as text; a JSON error above still
        // sends whatever keys were put before it failed.
        if (mModuleListener != null) {
            mModuleListener.onModule(getModuleName(), func, result.toString());
        } else {
            BCoreLog.w("module listener is null, " + getModuleName() + " callback invalid");
        }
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
