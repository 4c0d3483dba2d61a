/*
 * Maps map-based plugin calls onto MobPushManager and MobPush, and turns results into JSON sent
 * through MobPushCallback. A single synchronized, lazily created instance owns the manager.
 * appOnCreate initializes MobSDK and the default notification icon. init stores the activity and
 * passes pushListener to the manager; setNotifyIcon cannot resolve icons until init has run.
 * Listener results are wrapped with their integer code and method name and serialized with Gson,
 * while addLocalNotification builds its own JSON with code 0. onResume and onStop flip the
 * click-to-launch flag, and several methods are plain delegating aliases.
 */
package com.mellerel.formobpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.mobpush.BcorePushConst;
import com.elvano.bcore.module.mobpush.MobPushBase;
import com.elvano.bcore.module.mobpush.MobPushCallback;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.sdk.mobpush.MobPushManager;
import com.elvano.sdk.mobpush.PushListener;
import com.elvano.sdk.mobpush.config.PushBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MobpushImpl extends MobPushBase {

    private static MobpushImpl instance;
    /**
     * Created once in the constructor; most push operations below delegate to it.
     */
    private MobPushManager pushManager;
    /**
     * Only appears in init's log line.
     */
    private String version = "MobpushImpl_1.1.1";
    /**
     * Stays null until init runs, and setNotifyIcon refuses to resolve icons while it is null.
     */
    private android.content.Context context;
    private MobpushImpl() {
        pushManager = MobPushManager.newInstance();
    }


    public static synchronized MobpushImpl getInstance() {
        if (instance == null) {
            instance = new MobpushImpl();
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Application app, android.content.Context context, String gid) {
        BCoreLog.d("MobpushImplattachBaseContext");
        super.attachBaseContext(app, context, gid);
    }


    @Override
    public void appOnCreate(Context context) {
        super.appOnCreate(context);
        MobSDK.init(context);

        try {
            // getIdentifier returns 0 when no drawable named push_icon exists. That 0 is still
            // passed to MobPush after the error log.
            int res_ID = context.getResources().getIdentifier("push_icon", "drawable", context.getPackageName());
            if (res_ID == 0) {
                BCoreLog.e("error:icon is null");
            }
            MobPush.setNotifyIcon(res_ID);
        } catch (Exception e) {
            BCoreLog.e("error icon res");
        }
    }

    @Override
    public void init(Activity context, Map<String, String> pluginConfig) {
        BCoreLog.d("MobpushImplinit " + version);
        super.init(context, pluginConfig);
        this.context = context;
        // The listener handed over here builds the JSON callbacks, so those callbacks depend on
        // init having run first.
        pushManager.init(context, pushListener);


    }

    @Override
    public void registerPush(Map<String, Object> params) {
        BCoreLog.d("registerPush");
        super.registerPush(params);
        pushManager.registerPush();
    }

    @Override
    public void bindUser(Map<String, Object> params) {
        BCoreLog.d("bindUser");
        // Only a String user id is forwarded. A null map, a missing key or a non-String value such
        // as a number is logged by checkFuc, and the bind is skipped.
        if (checkFuc(params, "osdk_user_id")) {


            pushManager.bindUser((String) params.get("osdk_user_id"));
        }

    }

    /**
     * 兼容IOS/unity
     *
     * @param params
     */
    public void deleteUser(Map<String, Object> params) {
        BCoreLog.d("deleteUser兼容IOS/unity");
        unBindUser(params);

    }

    @Override
    public void unBindUser(Map<String, Object> params) {
        super.unBindUser(params);
        BCoreLog.d("unBindUser");


        pushManager.UnBind();
    }


    @Override
    public void getBindUserId(Map<String, Object> params) {
        super.getBindUserId(params);
        BCoreLog.d("getBindUserId");

        pushManager.getBindUserId();
    }

    /**
     * "notificationId":   msg.notificationId+"",
     "title":    msg.title,
     "content":  msg.content,
     "isAlarm":  msg.isAlarm,
     "timeTamp": msg.timeTamp
     */
    @Override
    public void addLocalNotification(Map<String, Object> params) {
        BCoreLog.d("addLocalNotification");
        super.addLocalNotification(params);
        if (params != null) {
            try {


                HashMap<String, String> paramsStr = new HashMap<String, String>();
                // Renames plugin keys to the manager's: alertTitle to title, alertBody to content,
                // identifier to notificationId, fireDate to timeTamp, while isAlarm stays. For
                // example, identifier 7 and fireDate 60000 become the strings "7" and "60000". A
                // missing key throws NullPointerException on toString; the catch logs it and the
                // manager is never called.
                paramsStr.put("title", params.get("alertTitle").toString());
                paramsStr.put("content", params.get("alertBody").toString());
                paramsStr.put("isAlarm", params.get("isAlarm").toString());
                paramsStr.put("notificationId", params.get("identifier").toString());
                paramsStr.put("timeTamp", params.get("fireDate").toString());


                pushManager.addLocalNotification(paramsStr);


                // This success JSON keeps the caller's original key names. It is sent with code 0
                // as soon as the manager call returns without throwing, independently of
                // pushListener.
                LocPushBean pushBean = new LocPushBean();
                LocBean locBean = new LocBean();
                locBean.setAlertBody(params.get("alertBody").toString());
                locBean.setAlertTitle(params.get("alertTitle").toString());
                locBean.setIsAlarm(params.get("isAlarm").toString());
                locBean.setIdentifier(params.get("identifier").toString());
                locBean.setFireDate(params.get("fireDate").toString());


                pushBean.setCode(0);
                pushBean.setMsg("添加本地推送成功");
                pushBean.setData(locBean);

                Gson gson = new Gson();
                String resultStr = gson.toJson(pushBean);
                MobPushCallback.getInstance().pushCallback(BcorePushConst.ADDLOCALNOTIFICATION, resultStr);

            } catch (Exception e) {
                BCoreLog.e("addLocalNotification" + e.getMessage());
            }

        }
    }

    /**
     * 兼容IOS/unity
     *
     * @param params
     */
    public void deleteLocalNotification(Map<String, Object> params) {
        BCoreLog.d("deleteLocalNotification兼容IOS/unity");
        removeLocalNotification(params);

    }


    @Override
    public void removeLocalNotification(Map<String, Object> params) {
        BCoreLog.d("removeLocalNotification");
        super.removeLocalNotification(params);
        // The identifier goes out as the string notificationId. params is read without a null
        // check.
        pushManager.removeLocalNotification(Collections.singletonMap("notificationId", StringUtil.toString(params.get("identifier"))));

    }


    /**
     * 兼容IOS/unity
     *
     * @param params
     */
    public void deleteAllLocalNotifications(Map<String, Object> params) {
        BCoreLog.d("deleteAllLocalNotifications兼容IOS/unity");
        clearLocalNotifications(params);

    }

    /**
     * 兼容IOS/unity
     *
     * @param params
     */
    public void setClickNotificationToLaunchMainActivity(Map<String, Object> params) {
        BCoreLog.d("deleteAllLocalNotifications兼容IOS/unity");


        // params is ignored, and false is passed every time.
        pushManager.setClickNotificationToLaunchMainActivity(false);

    }

    @Override
    public void clearLocalNotifications(Map<String, Object> params) {
        BCoreLog.d("clearLocalNotifications");
        super.clearLocalNotifications(params);

        pushManager.clearLocalNotifications();
    }


    PushListener pushListener = new PushListener() {
        @Override
        public void onResult(String mothed, PushBean bean, int ret) {

            // Each result becomes a DataBean with code set to ret, msg set to the method name and
            // data set to the bean, dispatched under that method name. bean must be non-null
            // because the log line calls its toString.
            BCoreLog.d("funcName:" + mothed + "  " + ret + "  result:" + bean.toString());
            DataBean dataBean = new DataBean();
            dataBean.setCode(ret);
            dataBean.setMsg(mothed);
            dataBean.setData(bean);
            Gson gson = new Gson();
            String resultStr = gson.toJson(dataBean);
            MobPushCallback.getInstance().pushCallback(mothed, resultStr);
        }

        @Override
        public void onResult(String mothed, String registerid, int ret) {

            BCoreLog.d("funcName:" + mothed + "  " + ret + "  result:" + registerid);
            StringBean stringBean = new StringBean();
            stringBean.setCode(ret);
            stringBean.setMsg(mothed);
            stringBean.setData(registerid);
            Gson gson = new Gson();
            String resultStr = gson.toJson(stringBean);
            MobPushCallback.getInstance().pushCallback(mothed, resultStr);
        }
    };

    /**
     * Returns true only for a non-null map whose value under fuStr is a String. An absent key
     * reads as null and fails the instanceof test, so it is logged as "null is not string".
     */
    private boolean checkFuc(Map<String, Object> params, String fuStr) {
        BCoreLog.d("checkFuc:" + fuStr);
        boolean isState = false;
        if (params != null) {
            if (params.get(fuStr) instanceof String) {
                isState = true;
            } else {
                BCoreLog.e("checkFuc: " + params.get(fuStr) + " is not string");
            }
        }

        return isState;
    }

    public void setSilenceTime(Map<String, Object> params) {
        pushManager.setSilenceTime(params);

    }

    public void setShowBadge(Map<String, Object> params) {
        // params is ignored; the badge is always switched on.
        pushManager.setBadge(true);
    }

    /** Lua sends the tags as JSON array text; the manager reads them as a String[]. */
    public void addTags(Map<String, Object> params) {
        // Overwrites the tags entry in the caller's map, so that map must be mutable. For example,
        // the text ["vip","cn"] becomes a two-element String[] before the whole map is passed on.
        params.put("tags", new Gson().fromJson(StringUtil.toString(params.get("tags")), String[].class));
        pushManager.addTags(params);
    }

    public void deleteTags(Map<String, Object> params) {
        // Same in-place conversion as addTags.
        params.put("tags", new Gson().fromJson(StringUtil.toString(params.get("tags")), String[].class));
        pushManager.deleteTags(params);
    }

    public void getTags(Map<String, Object> params) {
        pushManager.getTags();
    }

    public void cleanTags(Map<String, Object> params) {
        pushManager.cleanTags();
    }

    public void setAppForegroundHiddenNotification(Map<String, Object> params) {
        // params is ignored, and true is always passed.
        pushManager.setAppForegroundHiddenNotification(true);

    }

    public boolean isPushStopped(Map<String, Object> params) {

        return pushManager.isPushStopped();

    }

    public void restartPush(Map<String, Object> params) {
        pushManager.restartPush();
    }

    public void stopPush(Map<String, Object> params) {
        pushManager.stopPush();

    }

    /**
     * 兼容IOS/unity
     * @param params
     */
    public void setnotifyicon(Map<String, Object> params) {
        setNotifyIcon(params);
    }

    public void setNotifyIcon(Map<String, Object> params) {

        // Before init the context is null, so the request is only logged.
        if(context == null){
            BCoreLog.e("mobpush init first!!!!");
        }else if(checkFuc(params,"icon")){
            try {
                // The icon value names a drawable in the app package. An unknown name yields 0,
                // which is logged and still handed to MobPush.
                int res_ID = context.getResources().getIdentifier(params.get("icon").toString(), "drawable", context.getPackageName());
                if (res_ID == 0) {
                    BCoreLog.e("error icon res");
                }
                MobPush.setNotifyIcon(res_ID);
            } catch (Exception e) {
                BCoreLog.e("error icon res");
            }

        }
    }

    @Override
    public void getRegistrationId(Map<String, Object> params) {
        pushManager.getRegistrationId();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pushManager.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passes true while the app is stopped, and onResume passes false again, so the flag
        // follows whether the activity is in the foreground.
        MobPush.setClickNotificationToLaunchMainActivity(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobPush.setClickNotificationToLaunchMainActivity(false);
    }
}
