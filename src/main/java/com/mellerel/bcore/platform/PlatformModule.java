/*
 * Exposes the platform login SDK to the game as a module. attachBaseContext must come first: it
 * loads the SDK through PlatformHandler and marks the module forbidden when none loads. init then
 * records the game id for stats, shows the logo, fetches the user agreement URLs and starts the
 * SDK. callFunction turns named calls into SDK calls or order HTTP calls, and the lifecycle
 * overrides hand each activity event straight to the SDK.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.ClassUtils;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.common.tools.PlatformUtils;

import java.util.Map;

/**
 * The "platform" module: login, pay, role events and order checks through the login SDK that
 * PlatformHandler loads. Results go out through PlatformCallback.
 */
public class PlatformModule extends BCoreModule {
    public static final String MODULE_NAME = "platform";
    public static final String MODULE_VERSION = "1.0.0";

    /**
     * The holder class creates the single instance on the first getInstance, and class
     * initialisation makes that thread-safe.
     */
    private static class InstanceImpl {
        private static final PlatformModule mInstance = new PlatformModule();
    }

    private PlatformModule() {
    }

    public static PlatformModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public void attachBaseContext(Application application, Context base, String extra) {
        // load fails on an unreadable sdk_list entry or when no SDK instance is made, and only
        // then is the module forbidden.
        if (!PlatformHandler.getInstance().load(extra)) {
            BCoreModuleManager.getInstance().setModuleForbid(MODULE_NAME);
        }
    }

    /** Shows the splash logo, refreshes the user agreement URLs, then starts the SDK. */
    @Override
    public void init(Activity activity, Map<String, String> data, OnModuleListener listener) {
        super.init(activity, data, listener);
        // The game id comes from the config module, "" if it has none; show_logo defaults to true,
        // so the logo shows unless the config turns it off.
        PlatformData.getInstance().getStatsData().put("game_id", ConfigHandler.getInstance().getConfigInfo("game_id", ""));
        PlatformUtils.showLogo(activity, "sdk_logo.png", ConfigHandler.getInstance().getConfig().optBoolean("show_logo", true));
        PlatformHttp.getUserAgreementUrl(activity);
        platform().init(activity);
    }

    /**
     * Returns what PlatformHandler loaded, or null if attachBaseContext did not load an SDK.
     */
    private PlatformTmp platform() {
        return PlatformHandler.getInstance().getPlatform();
    }

    /**
     * Any value is read through toString, so an Integer 6 under amount gives "6"; a missing key or
     * a null value gives def.
     */
    private static String text(Map<String, Object> params, String key, String def) {
        Object value = params.get(key);
        return value == null ? def : value.toString();
    }

    /**
     * The role events first keep their params (accountId, roleId, roleName, roleLevel, vipLevel,
     * serverId, serverName) as the game data. Names without a case here are called on the SDK by
     * reflection.
     */
    @Override
    public Object callFunction(String func, Map<String, Object> params) {
        // While isInit() is false, no func reaches the SDK and each call returns null.
        if (!isInit()) {
            BCoreLog.w("platform module uninit, please init");
            return null;
        }
        PlatformTmp platform = platform();
        switch (func) {
            case "init":
                platform.init(getActivity());
                break;
            case "login":
                platform.login();
                break;
            case "logout":
                platform.logout();
                break;
            case "exit":
                platform.exit();
                break;
            case "getLogoutType":
                return platform.getLogoutType();
            case "hasCustomerService":
                return platform.hasCustomerService();
            case "openCustomerService":
                platform.openCustomerService();
                break;
            case "pay":
                // amount and channelId are parsed, so amount 6 and channelId "3" pass 6.0f and 3.
                // A value that is not a number throws NumberFormatException out of callFunction.
                platform.pay(Float.parseFloat(text(params, "amount", "0")), text(params, "productId", ""),
                        text(params, "productName", ""), text(params, "productDesc", ""), text(params, "pointRate", ""),
                        text(params, "pointName", ""), text(params, "orderTitle", ""), text(params, "customData", ""),
                        Integer.parseInt(text(params, "channelId", "0")));
                break;
            case "onEnterGame":
                // Each role event stores its params in the game data before calling the SDK, so
                // the game data already holds them when the SDK runs.
                PlatformData.getInstance().getGameData().update(params);
                platform.onEnterGame();
                break;
            case "onCreateRole":
                PlatformData.getInstance().getGameData().update(params);
                platform.onCreateRole();
                break;
            case "onLevelUp":
                PlatformData.getInstance().getGameData().update(params);
                platform.onLevelUp();
                break;
            case "openMainPage":
                PlatformData.getInstance().getGameData().update(params);
                platform.openMainPage();
                break;
            case "orderFinishCheck":
                // The two checks return null at once; getOrderList and consumeOrder return what
                // PlatformHttp gives.
                PlatformHttp.orderFinishCheck(text(params, "orderId", ""), text(params, "userId", ""));
                break;
            case "orderListCheck":
                PlatformHttp.orderListCheck(text(params, "configId", ""), text(params, "userId", ""));
                break;
            case "getOrderList":
                return PlatformHttp.getOrderList(text(params, "gameId", ""), text(params, "configId", ""));
            case "consumeOrder":
                return PlatformHttp.consumeOrder(text(params, "gameId", ""), text(params, "configId", ""),
                        text(params, "orderId", ""));
            default:
                // The reflective call's result is returned as is, and the module's name is passed
                // along with the function name and params.
                return ClassUtils.invoke(platform, MODULE_NAME, func, params);
        }
        // Every case that ends in break gives null to the caller.
        return null;
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String getModuleVersion() {
        return MODULE_VERSION;
    }

    @Override
    public void resetActivity(Activity activity) {
        // The base keeps the new activity first, then the SDK gets it.
        super.resetActivity(activity);
        platform().setActivity(activity);
    }

    @Override
    public void onResume() {
        platform().onResume();
    }

    @Override
    public void onPause() {
        platform().onPause();
    }

    @Override
    public void onStop() {
        platform().onStop();
    }

    @Override
    public void onDestroy() {
        platform().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        platform().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
