/*
 * Acts as the game's Cocos2dx activity. onCreate hands Platform this activity, registers
 * LUA_HANDLER as the script handler, and registers an AppsFlyer conversion listener that prints
 * what it is given. Every lifecycle callback calls super first and then passes the same arguments
 * to MelleRel. Resume, pause and activity results also go to H5SDK's singleton, so an open H5 page
 * follows them.
 */
package com.elvano.example;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.platform.Platform;
import com.mellerel.openapi.MelleRel;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.Map;

/**
 * The game's side: its activity starts the SDK, registers the Lua handler and hands its
 * lifecycle on to the modules and to H5SDK's page; its attribution listener prints what AppsFlyer hands it.
 */
public class GameActivity extends Cocos2dxActivity {
    /**
     * The id registered with Platform as the Lua handler.
     */
    public static final int LUA_HANDLER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so Platform receives an activity whose Cocos2dx setup has
        // run. The handler id is registered right after.
        Platform.onCreate(this);
        Platform.registerScriptHandler(LUA_HANDLER);
        // The listener prints attribution data as a map of strings, and failures by their message.
        AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                System.out.println("attribution: " + attributionData);
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                System.out.println("attribution failed: " + errorMessage);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        MelleRel.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MelleRel.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MelleRel.onResume();
        // H5SDK gets resume and pause after MelleRel, in the same order in both callbacks.
        H5SDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MelleRel.onPause();
        H5SDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MelleRel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MelleRel.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MelleRel.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MelleRel.onActivityResult(requestCode, resultCode, data);
        // The same request and result codes go to both MelleRel and H5SDK, in that order.
        H5SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MelleRel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MelleRel.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MelleRel.onConfigurationChanged(newConfig);
    }
}
