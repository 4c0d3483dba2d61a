/*
 * Registers the share SDK as a core module: it initializes MobSDK when the app is created, and
 * hands named function calls and activity results to the MobShareHandler singleton. The module
 * name "mobsharesdk" goes along with each forwarded call.
 */
package com.elvano.bcore.module.mobshare;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mob.MobSDK;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class MobShareModule extends BCoreModule {

    /**
     * The holder class's initializer runs once, on the first call here, so every caller gets the
     * same instance.
     */
    public final static MobShareModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private final static MobShareModule mInstance = new MobShareModule();
    }

    public MobShareModule() {

    }

    @Override
    public void attachBaseContext(Application app, Context base, String extr) {
        BCoreLog.d("attachBaseContext");
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
        // 初始化分享组件
        MobSDK.init(context);
    }

    @Override
    public Object callFunction(String func, Map<String, Object> params) {
        BCoreLog.d("MobShareModule:callFunction|方法名为：" + func);
        // The handler singleton, this module's name, the function name and the params go to
        // ClassUtils.invoke, and its return value is passed back unchanged.
        return ClassUtils.invoke(MobShareHandler.getInstance(), getModuleName(), func, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 授权回调
        MobShareHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getModuleName() {
        return "mobsharesdk";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }
}
