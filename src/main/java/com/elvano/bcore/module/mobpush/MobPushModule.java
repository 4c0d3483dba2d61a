/*
 * Loads one push implementation named in configuration and forwards the host's calls and lifecycle
 * events to it. attachBaseContext has to run first: it reads sdk_list and creates the first
 * entry's jar_name class as a MobPushBase, leaving mPush null when the list is rejected or no
 * instance comes back. callFunction returns null until isInit() is true and mPush is set, then
 * maps known function names, with their delete aliases, to MobPushBase methods and hands every
 * other name to reflective invocation.
 */
package com.elvano.bcore.module.mobpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

/**
 * bcore push控制模块，根据渠道配置注册当前推送服务渠道
 * 只使用配置中的第一个推送实现
 *
 */

public class MobPushModule extends BCoreModule {
    /**
     * Set only by attachBaseContext; every forwarding method checks it for null.
     */
    private MobPushBase mPush;
    private static class InstanceImpl {

        private static final MobPushModule mInstance = new MobPushModule();
    }

    private MobPushModule() {
    }

    public static MobPushModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public void attachBaseContext(Application application, Context base, String extra) {
        BCoreLog.d("mobpush-----------attachBaseContext");
        JSONArray sdkList = JsonUtils.parseObject(extra).getJSONArray("sdk_list");
        // One to seven entries are accepted; null, empty or more than seven forbids the module and
        // returns with mPush unset. Only entry 0 is used, so with three entries the other two are
        // ignored.
        if (sdkList == null || sdkList.size() <= 0 || sdkList.size() > 7) {
            BCoreLog.e("push module init failed, no or multiple module impl, please check config file");
            BCoreModuleManager.getInstance().setModuleForbid(BcorePushConst.MODULE_NAME);
            return;
        }
        // The entry is turned back into a string and parsed again as an object; jar_name is the
        // class name given to ClassUtils.getInstance.
        JSONObject sdk = JsonUtils.parseObject(StringUtil.toString(sdkList.get(0)));
        sdk.getString("sdk_id");
        String module = sdk.getString("jar_name");
        mPush = ClassUtils.getInstance(module, MobPushBase.class);
        if (mPush != null) {
            String data = "";
            // If reading extr throws, data stays empty and the implementation still gets
            // attachBaseContext.
            try {
                data = sdk.getString("extr");
            } catch (Exception e) {
            }
            mPush.attachBaseContext(application, base, data);
        }

    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("mobpush-----------appOnCreate");
        if (mPush != null) {
            mPush.appOnCreate(context);
        }
    }

    @Override
    public String getModuleName() {
        return BcorePushConst.pushModelName;
    }

    @Override
    public String getModuleVersion() {
        return BcorePushConst.pushModelVersion;
    }

    @Override
    public void init(Activity activity, Map<String, String> data, OnModuleListener listener) {
        super.init(activity, data, listener);//必须执行
        if (mPush != null) {
            BCoreLog.d("mobpush-----------init");
            mPush.init(activity, data);
        }
    }

    @Override
    public Object callFunction(String name, Map<String, Object> callData) {
        BCoreLog.d("callFunction");

        // Both guards return null, as does every explicitly dispatched name below, so results of
        // those calls have to reach the caller another way.
        if (!isInit()) {
            BCoreLog.w("push module uninit, please init");
            return null;
        }

        if (mPush == null) {
            BCoreLog.w("push module init failed, please check push config");
            return null;
        }

        if (BcorePushConst.REGISTERPUSH.equals(name)) {
            mPush.registerPush(callData);
        } else if (BcorePushConst.BINDUSER.equals(name)) {
            mPush.bindUser(callData);
        } else if (BcorePushConst.UNBINDUSER.equals(name) || BcorePushConst.DELETEUSER.equals(name)) {
            mPush.unBindUser(callData);
        } else if (BcorePushConst.GETBINDUSER.equals(name)) {
            mPush.getBindUserId(callData);
        } else if (BcorePushConst.GETREGISTRATIONID.equals(name)) {
            mPush.getRegistrationId(callData);
        } else if (BcorePushConst.ADDLOCALNOTIFICATION.equals(name)) {
            mPush.addLocalNotification(callData);
        } else if (BcorePushConst.REMOVELOCALNOTIFICATION.equals(name) || BcorePushConst.DELETELOCALNOTIFICATION.equals(name)) {
            mPush.removeLocalNotification(callData);
        } else if (BcorePushConst.CLEARLOCALNOTIFICATIONS.equals(name) || BcorePushConst.DELETEALLLOCALNOTIFICATIONS.equals(name)) {
            mPush.clearLocalNotifications(callData);
        } else {
            // Any other name, for example setSilenceTime or getTags, goes with the instance and
            // call data to ClassUtils.invoke; only this path returns a value.
            return ClassUtils.invoke(mPush, BcorePushConst.MODULE_NAME, name, callData);
        }
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Each lifecycle hook from here down runs the BCoreModule step before forwarding, and
        // forwards nothing when no implementation was loaded.
        super.onNewIntent(intent);//必须执行
        if (mPush != null) {
            mPush.onNewIntent(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();//必须执行
        if (mPush != null) {
            mPush.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();//必须执行
        if (mPush != null) {
            mPush.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();//必须执行
        if (mPush != null) {
            mPush.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();//必须执行
        if (mPush != null) {
            mPush.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();//必须执行
        if (mPush != null) {
            mPush.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();//必须执行
        if (mPush != null) {
            mPush.onRestart();
        }
    }
}
