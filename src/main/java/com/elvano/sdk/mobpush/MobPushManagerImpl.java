/*
 * Implements the push facade on top of the MobPush SDK as a lazily created singleton. init stores
 * the activity and the PushListener. registerPush then installs a receiver whose callbacks turn
 * incoming notifications and alias or tag replies into PushBean results for that listener. Query
 * methods such as getTags and getBindUserId only start an SDK request; answers come back through
 * the receiver or a callback as onResult calls, with status 0 for success and 1 for failure.
 * Methods that take a map read values under fixed keys before calling the SDK.
 */
package com.elvano.sdk.mobpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushLocalNotification;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.elvano.sdk.mobpush.config.PushBean;
import com.elvano.sdk.mobpush.utils.LogUtils;

import java.util.Map;

public class MobPushManagerImpl extends MobPushManager {

    private static MobPushManagerImpl instance;
    /**
     * Set by init; receiver callbacks and getRegistrationId call it, so init must come before
     * registerPush and those calls.
     */
    private PushListener pushListener;
    /**
     * Kept so removePushReceiver can detach the same instance; null until registerPush runs.
     */
    private MobPushReceiver receiver;
    private Activity mActivity;
    /**
     * Type codes for reportAliasOrTags that choose which operation-name table applies.
     */
    private int ALIAS = 1;
    private int TAGS = 2;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MobPushManagerImpl getInstance() {
        if (instance == null) {
            instance = new MobPushManagerImpl();
        }
        return instance;
    }

    @Override
    public void init(Activity activity, PushListener pushListener) {
        this.mActivity = activity;
        this.pushListener = pushListener;
        dealPushResponse(this.mActivity.getIntent());
    }

    @Override
    public void attachBaseContext(Application application, Context base, String pushregisterclazz) {

    }

    /**
     * Builds the receiver that forwards SDK events and adds it to MobPush; call this after init,
     * because the callbacks use pushListener.
     */
    @Override
    public void registerPush() {
        this.receiver = new MobPushReceiver() {

            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {

            }

            // Copies the notification fields into a PushBean and reports it as
            // receiveRemoteNotification with status 0.
            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
                PushBean push = new PushBean();
                push.content = message.getContent();
                push.messageId = message.getMessageId();
                push.styleContent = message.getStyleContent();
                push.title = message.getTitle();
                push.style = message.getStyle();
                push.timestamp = message.getTimestamp();
                push.extrasMap = message.getExtrasMap();
                pushListener.onResult("receiveRemoteNotification", push, 0);
            }

            // Opening a notification relaunches the app by starting its package's launch intent
            // from the SDK context; the message is not passed on.
            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
                Intent intent = MobSDK.getContext().getPackageManager().getLaunchIntentForPackage(MobSDK.getContext().getPackageName());
                MobSDK.getContext().startActivity(intent);
            }

            // Tag and alias replies both go through reportAliasOrTags, with the operation and
            // errorCode taken as the SDK gives them.
            @Override
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
                reportAliasOrTags(TAGS, operation, errorCode, null, tags);
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
                reportAliasOrTags(ALIAS, operation, errorCode, alias, null);
            }

        };
        MobPush.addPushReceiver(this.receiver);
    }

    /**
     * Maps the SDK operation code to the facade method name: 0 get, 1 add or bind, 2 delete or
     * unbind. For example, an alias reply with operation 1 is reported as bindUser. Any other code
     * leaves funcName empty. Only alias or tags is filled in the PushBean.
     */
    private void reportAliasOrTags(int type, int operation, int errorCode, String alias,
                                   String[] tags) {
        String funcName = "";
        if (type == TAGS) {
            switch (operation) {
                case 0:
                    funcName = "getTags";
                    break;
                case 1:
                    funcName = "addTags";
                    break;
                case 2:
                    funcName = "deleteTags";
                    break;
            }
        } else if (type == ALIAS) {
            switch (operation) {
                case 0:
                    funcName = "getBindUserId";
                    break;
                case 1:
                    funcName = "bindUser";
                    break;
                case 2:
                    funcName = "UnBind";
                    break;
            }
        }
        PushBean push = new PushBean();
        push.alias = alias;
        push.tags = tags;
        // Any non-zero errorCode is reported as status 1, so the listener sees only success or
        // failure.
        if (errorCode == 0) {
            pushListener.onResult(funcName, push, 0);
        } else {
            pushListener.onResult(funcName, push, 1);
        }
    }

    /**
     * The map argument is not read; the receiver stored by registerPush is the one removed.
     */
    @Override
    public void removePushReceiver(Map<String, Object> map) {
        MobPush.removePushReceiver(receiver);
    }

    @Override
    public void getRegistrationId() {
        // The id arrives asynchronously and is passed to the listener as a plain string with
        // status 0.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String rid) {
                LogUtils.v("RegistrationId:" + rid);
                pushListener.onResult("getRegistrationId", rid, 0);
            }
        });
    }

    @Override
    public void bindUser(String userId) {
        LogUtils.v("bindUser");
        MobPush.setAlias(userId);
    }

    @Override
    public void UnBind() {
        LogUtils.v("UnBind");
        MobPush.deleteAlias();
    }

    @Override
    public void getBindUserId() {
        LogUtils.v("getBindUserId");
        MobPush.getAlias();
    }

    /**
     * The tags must be a String[] under "tags". A List or a single String fails the instanceof
     * test, and then only the failure log is written, with no listener result.
     */
    @Override
    public void addTags(Map<String, Object> map) {
        LogUtils.v("addTags");
        String[] tags;
        if (map != null && map.get("tags") instanceof String[]) {
            tags = (String[]) map.get("tags");
            MobPush.addTags(tags);
            LogUtils.v("addTags success:");
        } else {
            LogUtils.v("addTags failure! -2120");
        }
    }

    @Override
    public void deleteTags(Map<String, Object> map) {
        LogUtils.v("deleteTags");
        String[] tags;
        if (map != null && map.get("tags") instanceof String[]) {
            tags = (String[]) map.get("tags");
            MobPush.deleteTags(tags);
            LogUtils.v("deleteTags success:");
        } else {
            LogUtils.v("deleteTags failure! -2130");
        }
    }

    @Override
    public void getTags() {
        LogUtils.v("getTags");
        MobPush.getTags();
    }

    @Override
    public void cleanTags() {
        LogUtils.v("cleanTags");
        MobPush.cleanTags();
    }

    @Override
    public void setSilenceTime(Map<String, Object> map) {
        LogUtils.v("setSilenceTime");
        // All four keys must be present and hold whole numbers (Lua sends them as text); a missing
        // or non-numeric one throws NumberFormatException.
        int startHour = Integer.parseInt(String.valueOf(map.get("startHour")));
        int startMinute = Integer.parseInt(String.valueOf(map.get("startMinute")));
        int endHour = Integer.parseInt(String.valueOf(map.get("endHour")));
        int endMinute = Integer.parseInt(String.valueOf(map.get("endMinute")));
        MobPush.setSilenceTime(startHour, startMinute, endHour, endMinute);
    }

    @Override
    public Boolean isPushStopped() {
        LogUtils.v("isPushStopped");
        return MobPush.isPushStopped();
    }

    @Override
    public void restartPush() {
        LogUtils.v("restartPush");
        MobPush.restartPush();
    }

    @Override
    public void stopPush() {
        LogUtils.v("stopPush");
        MobPush.stopPush();
    }

    @Override
    public void setClickNotificationToLaunchMainActivity(Boolean flag) {
        LogUtils.v("setClickNotificationToLaunchMainActivity");
        MobPush.setClickNotificationToLaunchMainActivity(flag);
    }

    @Override
    public void setNotifyIcon() {
        LogUtils.v("setNotifyIcon");
    }

    @Override
    public void setAppForegroundHiddenNotification(Boolean flag) {
        LogUtils.v("setAppForegroundHiddenNotification");
        MobPush.setAppForegroundHiddenNotification(flag);
    }

    @Override
    public void bindPhoneNum(Boolean flag) {
        LogUtils.v("undefined");
    }

    @Override
    public void setBadge(Boolean flag) {
        LogUtils.v("setBadge");
        MobPush.setShowBadge(flag);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
    }

    @Override
    public void onApplicationOnCreate(Context context) {

    }

    /**
     * Replaces the activity's intent so later getIntent calls see the new one, then passes it to
     * dealPushResponse as init does.
     */
    @Override
    public void onNewIntent(Intent intent) {
        mActivity.setIntent(intent);
        dealPushResponse(intent);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void dealPushResponse(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
        }

    }

    /**
     * All values arrive as strings; a non-numeric notificationId or timeTamp throws
     * NumberFormatException.
     */
    @Override
    public void addLocalNotification(Map<String, String> map) {
        LogUtils.v("addLocalNotification");
        String title = map.get("title");
        String content = map.get("content");
        String isAlarm = map.get("isAlarm");
        String notificationId = map.get("notificationId");
        String timeTamp = map.get("timeTamp");
        MobPushLocalNotification localNotification = new MobPushLocalNotification();
        localNotification.setTitle(title);
        localNotification.setContent(content);

        // Only the exact string "0" turns sound off; a missing key or any other value turns it on.
        if ("0".equals(isAlarm)) {
            localNotification.setVoice(false);
        } else {
            localNotification.setVoice(true);
        }
        int id;
        // A missing or empty notificationId or timeTamp returns without scheduling, and the partly
        // filled notification object is discarded.
        if (!TextUtils.isEmpty(notificationId)) {
            id = Integer.parseInt(notificationId);
            localNotification.setNotificationId(id);
        } else {
            LogUtils.v("addLocalNotification failure: notificationId is empty");
            return;
        }

        long time;
        if (!TextUtils.isEmpty(timeTamp)) {
            time = Long.parseLong(timeTamp);
            localNotification.setTimestamp(time);
        } else {
            LogUtils.v("addLocalNotification failure: timeTamp is empty");
            return;
        }
        MobPush.addLocalNotification(localNotification);
    }

    /**
     * Needs the same numeric notificationId string used with addLocalNotification; a missing or
     * empty value only logs.
     */
    @Override
    public void removeLocalNotification(Map<String, String> map) {
        LogUtils.v("removeLocalNotification");
        String notificationId = map.get("notificationId");
        int id;
        if (!TextUtils.isEmpty(notificationId)) {
            id = Integer.parseInt(notificationId);
        } else {
            LogUtils.v("removeLocalNotification failure: notificationId is empty");
            return;
        }
        MobPush.removeLocalNotification(id);
    }

    @Override
    public void clearLocalNotifications() {
        LogUtils.v("clearLocalNotifications");
        MobPush.clearLocalNotifications();
    }


    private boolean checkInit() {
        if (pushListener == null) {
            LogUtils.v("please call init first");
            return false;
        }
        return true;
    }
}
