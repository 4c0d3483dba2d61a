/*
 * Fronts the module manager for the game. init registers a listener that passes every module
 * result to the game's OnMelleRelListener. Each invoke variant sends a function name and string
 * parameters to the module looked up by name, through call. The typed variants convert the
 * returned Object and fall back to false, 0 or null when the type doesn't match. Each lifecycle
 * method calls the same method on every module the manager returns, in its order.
 */
package com.mellerel.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's entry: brings up the modules, calls their functions by module name and hands the
 * host activity's lifecycle on to them.
 */
public class MelleRel {

    /**
     * listener is captured and called on each module result, so a null listener fails then, not
     * here.
     */
    public static void init(Activity activity, final OnMelleRelListener listener) {
        BCoreModuleManager.getInstance().init(activity, new OnModuleListener() {
            @Override
            public void onModule(String moduleName, String funcName, String result) {
                listener.onMelleRel(moduleName, funcName, result);
            }
        });
    }

    /**
     * The result is dropped; use a typed variant to read it.
     */
    public static void invoke(String module, String func, HashMap<String, String> params) {
        call(module, func, params);
    }

    public static boolean invokeBool(String module, String func, HashMap<String, String> params) {
        Object result = call(module, func, params);
        // Only a Boolean true gives true; null, a missing module or any other type gives false, so
        // the string "true" yields false.
        return result instanceof Boolean && (Boolean) result;
    }

    public static float invokeFloat(String module, String func, HashMap<String, String> params) {
        Object result = call(module, func, params);
        // Any Number converts, so Integer 3 gives 3.0f and Double 2.7 gives 2.7f; a non-number
        // gives 0f.
        return result instanceof Number ? ((Number) result).floatValue() : 0f;
    }

    public static int invokeInt(String module, String func, HashMap<String, String> params) {
        Object result = call(module, func, params);
        // intValue truncates toward zero, so Double 2.7 gives 2 and -2.7 gives -2; a Long outside
        // int range keeps only its low 32 bits.
        return result instanceof Number ? ((Number) result).intValue() : 0;
    }

    public static String invokeString(String module, String func, HashMap<String, String> params) {
        Object result = call(module, func, params);
        // A non-null result becomes its toString, so Integer 5 gives "5"; null stays null.
        return result == null ? null : result.toString();
    }

    public static Object invokeObject(String module, String func, HashMap<String, String> params) {
        return call(module, func, params);
    }

    private static Object call(String module, String func, HashMap<String, String> params) {
        // A name with no registered module ends with a log line and null, which the typed variants
        // turn into their defaults.
        BCoreModule m = BCoreModuleManager.getInstance().getModule(module);
        if (m == null) {
            BCoreLog.e("no module " + module + " for " + func);
            return null;
        }
        // A fresh Object-valued map matches callFunction's parameter type, and changes to it don't
        // reach the caller's HashMap; null params become an empty map.
        Map<String, Object> data = new HashMap<String, Object>();
        if (params != null) {
            data.putAll(params);
        }
        return m.callFunction(func, data);
    }

    public static void onStart() {
        // Every lifecycle method below repeats this loop, and an exception in one module stops the
        // rest from getting the event.
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onStart();
        }
    }

    public static void onResume() {
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onResume();
        }
    }

    public static void onPause() {
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onPause();
        }
    }

    public static void onStop() {
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onStop();
        }
    }

    public static void onRestart() {
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onRestart();
        }
    }

    public static void onDestroy() {
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onSaveInstanceState(outState);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (BCoreModule m : BCoreModuleManager.getInstance().getModules()) {
            m.onConfigurationChanged(newConfig);
        }
    }
}
