/*
 * Defines the hooks a push implementation receives from MobPushModule, each defaulting to a debug
 * log and nothing else, so a subclass overrides only what it supports. MobPushModule calls
 * attachBaseContext and appOnCreate at startup, init when the host initialises the module, the
 * function methods from callFunction, and the lifecycle methods after its own base step. The
 * function methods return nothing, so any result has to be sent back separately, for example
 * through MobPushCallback.
 */
package com.elvano.bcore.module.mobpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * 推送基类，其他推送sdk封装需实现此类
 *
 */

public abstract class MobPushBase {


    /**
     * 基类默认构造函数
     *
     */
    public MobPushBase() {
    }

    /**
     * application启动后调用
     *
     */

    public void attachBaseContext(Application application, Context base, String data) {
        // data is the config entry's extr value, or an empty string if reading it threw.
        BCoreLog.d("attachBaseContext");
    }

    /**
     * app环境初始化完成后调用，放业务模块可以做一些初始化操作
     *
     */

    public void appOnCreate(Context context) {

    }

    /**
     * 推送服务初始化
     *
     */
    public void init(Activity activity, Map<String, String> rawData){
        // Called only when an implementation was loaded; rawData is the map the host passed to
        // MobPushModule.init.
        BCoreLog.d("init");
    }

    /**
     * 推送注册
     *
     */
    public void registerPush(Map<String, Object> data) {
        BCoreLog.d("registerPush");
    }

    /**
     * 推送解绑
     *
     */
    public void unBindUser(Map<String, Object> data) {
        // Also reached through the deleteUser name.
        BCoreLog.d("unBindUser");
    }

    /**
     * 获取绑定用户ID
     *
     */
    public void getBindUserId(Map<String, Object> data) {
        BCoreLog.d("getBindUserId");
    }

    /**
     * 获取注册的推送ID
     *
     */
    public void getRegistrationId(Map<String, Object> data) {
        BCoreLog.d("getRegistrationId");
    }

    /**
     * 添加本地通知
     *
     */
    public void addLocalNotification(Map<String, Object> data) {
        BCoreLog.d("addLocalNotification");
    }

    /**
     * 删除本地通知
     *
     */
    public void removeLocalNotification(Map<String, Object> data) {
        // Also reached through the deleteLocalNotification name.
        BCoreLog.d("removeLocalNotification");
    }

    /**
     * 清除所有本地通知
     *
     */
    public void clearLocalNotifications(Map<String, Object> data) {
        // Also reached through the deleteAllLocalNotifications name.
        BCoreLog.d("clearLocalNotifications");
    }

    /**
     * 推送绑定
     *
     */
    public void bindUser(Map<String, Object> data) {
        BCoreLog.d("bindUser");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("PushBase onNewIntent");
    }

    public void onStart() {
        BCoreLog.d("PushBase onStart");
    }

    public void onResume() {
        BCoreLog.d("PushBase onResume");
    }

    public void onPause() {
        BCoreLog.d("PushBase onPause");
    }

    public void onStop() {
        BCoreLog.d("PushBase onStop");
    }

    public void onDestroy() {
        BCoreLog.d("PushBase onDestroy");
    }

    public void onRestart() {
        BCoreLog.d("PushBase onRestart");
    }

}
